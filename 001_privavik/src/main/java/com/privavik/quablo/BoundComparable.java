/*
 * An IntRange whose compareTo orders by getMinRank alone, so ranges with equal minimum rank
 * compare as equal whatever their other bounds.
 */
package com.privavik.quablo;

public final class BoundComparable extends IntRange {

   public BoundComparable(int start, int end) {
      super(start, end);
   }

   @Override
   public int compareTo(Ranked other) {
      if (this.getMinRank() < other.getMinRank()) {
         return -1;
      }
      if (this.getMinRank() > other.getMinRank()) {
         return 1;
      }
      return 0;
   }

}
