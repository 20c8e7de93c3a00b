/*
 * Mutable rectangle with package-visible edges whose compareTo sorts larger areas first. Area is
 * (bottom - top) * (right - left), which is positive only when bottom exceeds top and right
 * exceeds left.
 */
package com.privavik.quablo;

final class AreaRect implements Comparable<AreaRect> {

   int bottom;
   int left;
   int right;
   int top;

   private AreaRect() {
   }

   // larger areas first, then by top, then by left, both descending
   @Override public int compareTo(AreaRect other) {
      int diff = (other.bottom - other.top) * (other.right - other.left) - (bottom - top) * (right - left);
      if (diff == 0) {
         int topDiff = other.top - top;
         if (topDiff == 0) {
            return other.left - left;
         }
         return topDiff;
      }
      return diff;
   }

   /**
    * The argument is ignored, and every edge starts at zero.
    */
   AreaRect(AreaRect unused) {
      this();
   }
}
