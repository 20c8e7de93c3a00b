/*
 * Iterates a PrependIterable by first draining its tail's iterator and then yielding its head
 * once, so the head comes last. tailReturned records whether the head has been handed out. After
 * that, hasNext is false once the tail iterator is empty, and next throws NoSuchElementException.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class TailIterator implements Iterator {
   TailIterator(PrependIterable iterable) {
      this.owner = iterable;
      this.inner = iterable.tail.iterator();
      this.tailReturned = false;
   }

   public boolean hasNext() {
      // For a tail of two elements, hasNext answers true three times: twice for the tail and once
      // for the head.
      return this.inner.hasNext()?true:!this.tailReturned;
   }

   public Object next() {
      if(this.inner.hasNext()) {
         return this.inner.next();
      } else if(this.tailReturned) {
         throw new NoSuchElementException(message[0]);
      } else {
         // The flag is set before returning, so a further call past the end throws instead of
         // yielding the head again.
         this.tailReturned = true;
         return this.owner.head;
      }
   }

   public void remove() {
      // Removal through this iterator is not supported.
      throw new UnsupportedOperationException(message[1]);
   }

   final PrependIterable owner;
   private final Iterator inner;
   private boolean tailReturned;
   private static final String[] message = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();

      if(chars.length == 1) chars[0] ^= 'G';
      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 97;
            break;
         case 1:
            key = 36;
            break;
         case 2:
            key = 110;
            break;
         case 3:
            key = 77;
            break;
         default:
            key = 71;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
