/*
 * Holds two GridPoint values fixed at construction and exposes them through TypeProvider:
 * getPrimaryType returns the second constructor argument and getSecondaryType the first.
 */
package com.privavik.quablo;

public abstract class PositionPair implements TypeProvider {
   public static int count;
   private final GridPoint second;
   private final GridPoint first;

   public PositionPair(GridPoint first, GridPoint second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final GridPoint getPrimaryType() {
      return this.second;
   }

   @Override
   public final GridPoint getSecondaryType() {
      return this.first;
   }
}
