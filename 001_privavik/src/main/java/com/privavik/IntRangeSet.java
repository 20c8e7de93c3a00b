/*
 * Represents the integers 0 to size-1 as an IntSet without storing them. Membership is a range
 * check, elementAt returns its argument, and iteration is delegated to CountingIterator. The set
 * operations walk one set's elements, copy the chosen ones into a fresh IntSet2 from
 * Sequences.create, and return its intIterator() as the result. Each loop is driven by a
 * checkBounds or checkNext flag whose start value depends on BitSets.debugFlag; when that flag is
 * zero, the loops act as ordinary hasNext/next walks.
 */
package com.privavik;

import java.util.Iterator;

final class IntRangeSet implements IntSet {
   IntRangeSet(int size) {
      this.size = size;
   }

   public boolean contains(int element) {
      // For size 3, elements 0, 1 and 2 are members while -1 and 3 are not; a size of 0 or less
      // contains nothing.
      return element < 0 || element >= this.size?false:true;
   }

   /**
    * Returns false at the first out-of-range element and true once all have passed, so with size 3
    * the array {0, 5} gives false. An empty array gives true when debugFlag is zero.
    */
   public boolean containsAll(int... elements) {
      int flag = BitSets.debugFlag;
      int[] values = elements;
      int length = elements.length;
      int index = 0;
      boolean checkBounds = flag == 0;

      while(true) {
         int element;
         if(checkBounds) {
            if(index < length) {
               checkBounds = false;
               continue;
            }

            element = 1;
            if(flag == 0) {
               return true;
            }
         } else {
            element = values[index];
         }

         if(!this.contains(element)) {
            return false;
         }

         ++index;
         checkBounds = true;
      }
   }

   /**
    * Collects, in ascending order, the elements of this range that other does not contain; with
    * debugFlag zero, size 4 and other holding {1, 2}, the result holds 0 and 3.
    */
   public IntSet union(IntSet other) {
      int flag = BitSets.debugFlag;
      IntSet2 newSet = Sequences.create();
      Iterator iterator = this.iterator();
      boolean checkNext = flag == 0;

      while(true) {
         if(checkNext) {
            if(!iterator.hasNext()) {
               return newSet.intIterator();
            }

            checkNext = false;
            continue;
         }

         Object value = iterator.next();

         while(true) {
            int element = (Integer)value;
            // Elements found in other are skipped, and only the rest are added to the new set.
            if(other.contains(element)) {
               checkNext = true;
               break;
            }

            value = newSet.add(new int[]{element});
            if(flag == 0) {
               checkNext = true;
               break;
            }
         }
      }
   }

   public int elementAt(int index) {
      return index;
   }

   // Collects the elements of other that lie in range, stopping at the first one that does not.
   public IntSet intersect(IntSet other) {
      int flag = BitSets.debugFlag;
      IntSet2 newSet = Sequences.create();
      Iterator iterator = other.iterator();
      boolean checkNext = flag == 0;

      while(true) {
         Object value = null;
         boolean finish;
         if(checkNext) {
            if(iterator.hasNext()) {
               checkNext = false;
               continue;
            }

            finish = true;
         } else {
            value = iterator.next();
            finish = false;
         }

         // finish switches the loop to building the result, which happens when the iterator runs
         // out or when an element of other falls outside the range.
         while(true) {
            if(finish) {
               value = newSet.intIterator();
               if(flag == 0) {
                  return (IntSet)value;
               }

               finish = false;
               continue;
            }

            int element = (Integer)value;
            // With size 5 and other iterating 1, 7, 2, the result holds only 1, because 7 ends the
            // walk before 2 is reached.
            if(this.contains(element)) {
               newSet.add(new int[]{element});
               checkNext = true;
               break;
            }

            finish = true;
         }
      }
   }

   public Iterator<Integer> iterator() {
      return new CountingIterator(this);
   }

   // Returns other itself when its last element lies in range; otherwise keeps its leading in-range elements.
   public IntSet difference(IntSet other) {
      int flag = BitSets.debugFlag;
      // Checking other's last element first lets it be returned as the same object without
      // copying; for size 10 and other ending in 9, other itself comes back.
      if(other.size() > 0 && this.contains(other.elementAt(other.size() - 1))) {
         return other;
      }

      // The copy loop works like intersect's: it keeps other's leading in-range elements and stops
      // at the first one out of range.
      IntSet2 newSet = Sequences.create();
      Iterator iterator = other.iterator();
      boolean checkNext = flag == 0;

      while(true) {
         Object value = null;
         boolean finish;
         if(checkNext) {
            if(iterator.hasNext()) {
               checkNext = false;
               continue;
            }

            finish = true;
         } else {
            value = iterator.next();
            finish = false;
         }

         while(true) {
            if(finish) {
               value = newSet.intIterator();
               if(flag == 0) {
                  return (IntSet)value;
               }

               finish = false;
               continue;
            }

            int element = (Integer)value;
            if(this.contains(element)) {
               newSet.add(new int[]{element});
               checkNext = true;
               break;
            }

            finish = true;
         }
      }
   }

   public int size() {
      return this.size;
   }

   /**
    * For a nonzero size, appends size-1, the largest member, between strings from the message
    * table, for example 4 when size is 5.
    */
   public String toString() {
      if(this.size() == 0) {
         return message[1];
      } else {
         StringBuilder buf = new StringBuilder(message[0]);
         buf.append(message[3]);
         buf.append(message[4] + (this.size() - 1) + message[2]);
         return buf.toString();
      }
   }

   /**
    * Exclusive upper end of the range, fixed at construction.
    */
   final int size;
   private static final String[] message = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();

      if(chars.length == 1) chars[0] ^= 'I';
      return chars;
   }

   /**
    * Applies the same position-keyed XOR as the other helpers, with its own five keys, and interns
    * the result.
    */
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 86;
            break;
         case 1:
            key = 127;
            break;
         case 2:
            key = 50;
            break;
         case 3:
            key = 70;
            break;
         default:
            key = 73;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
