/*
 * Integer-typed RangeConstraint3 whose display name is a message looked up by a key from the
 * static decode helpers. The min, max and BoundMode values pass straight to the superclass.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

public final class IntegerOption extends RangeConstraint3<Integer> {

   private static final String name = xorDecode(toCharArrayXor(""));

   public IntegerOption(final int min, final int max, final BoundMode step) {
      super(Messages.getMessage(name), Integer.class, min, max, step);
   }

   /**
    * Only a one-character array is changed here: its char is XORed with 82 before xorDecode
    * applies the position-0 key. Other lengths pass unchanged.
    */
   private static char[] toCharArrayXor(final String string) {
      final char[] cs = string.toCharArray();
      if (cs.length == 1) {
         cs[0] ^= 82;
      }
      return cs;
   }

   // XOR-decodes an encoded string constant.
   private static String xorDecode(final char[] chars) {
      // Keys rotate by i % 5 over five values. Each char is replaced in place, and the result is
      // interned.
      for (int i = 0, length = chars.length; length > i; i++) {
         final char character = chars[i];
         final char key;
         switch (i % 5) {
         case 0:
            key = 116;
            break;
         case 1:
            key = 100;
            break;
         case 2:
            key = 75;
            break;
         case 3:
            key = 36;
            break;
         default:
            key = 82;
            break;
         }
         chars[i] = (char) (character ^ key);
      }
      return new String(chars).intern();
   }
}
