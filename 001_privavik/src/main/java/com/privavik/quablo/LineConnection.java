/*
 * PositionPair between two GridPoints that also records an Orientation2 target and always reports
 * ElementKind.LINE as its layout.
 */
package com.privavik.quablo;

public final class LineConnection extends PositionPair {

   private final Orientation2 target;

   public LineConnection(final GridPoint left, final GridPoint right, final Orientation2 target) {
      super(left, right);
      this.target = target;
   }

   public Orientation2 getTarget() {
      return target;
   }

   @Override
   public ElementKind getLayout() {
      return ElementKind.LINE;
   }
}
