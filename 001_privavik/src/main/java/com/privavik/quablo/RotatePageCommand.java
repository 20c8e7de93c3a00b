/*
 * Carries a fixed rotation Direction and reports ExtractionOption.ROTATE_PAGE as its option to
 * code that reads ValueSource values.
 */
package com.privavik.quablo;

public class RotatePageCommand implements ValueSource<Direction> {

   private final Direction rotation;

   public RotatePageCommand(Direction rotation) {
      this.rotation = rotation;
   }

   @Override
   public ExtractionOption getOption() {
      return ExtractionOption.ROTATE_PAGE;
   }

   @Override
   public Direction getValue() {
      return this.rotation;
   }


}
