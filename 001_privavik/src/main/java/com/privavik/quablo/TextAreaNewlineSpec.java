package com.privavik.quablo;

public final class TextAreaNewlineSpec extends ItemList {

   public TextAreaNewlineSpec(final Position left, final Position right) {
      super(left, right);
   }

   @Override
   public DocumentZone getKind() {
      return DocumentZone.TEXT_AREA;
   }

   @Override
   public String getSeparator() {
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
