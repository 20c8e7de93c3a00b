package com.privavik.quablo;

public abstract class PositionPair implements TypeProvider {
   public static int count;
   private final Position second;
   private final Position first;

   public PositionPair(Position first, Position second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Position getPrimaryType() {
      return this.second;
   }

   @Override
   public final Position getSecondaryType() {
      return this.first;
   }
}
