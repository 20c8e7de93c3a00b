/*
 * Text-area zone between two grid points whose text is the newline separator and which accepts
 * only LINE-typed zones.
 */
package com.privavik.quablo;

public final class TextAreaNewlineSpec extends ItemList {

   public TextAreaNewlineSpec(final GridPoint left, final GridPoint right) {
      super(left, right);
   }

   @Override
   public DocumentZone type() {
      return DocumentZone.TEXT_AREA;
   }

   @Override
   public String text() {
      return LineSeparators.NEW_LINE.getValue();
   }

   @Override
   protected boolean accepts(final DocumentZone type) {
      final boolean res;
      if (type == DocumentZone.LINE) {
         res = true;
      } else {
         res = false;
      }
      return res;
   }

}
