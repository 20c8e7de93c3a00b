/*
 * Holds a column, a row and a level, and renders them as text by interleaving the three values
 * with strings from its message table. Column and row are fixed at construction, while level stays
 * mutable. The table is built when the class loads by XORing each character with a key picked by
 * its position modulo 5.
 */
package com.privavik;

final class IntTriple {
   IntTriple(int column, int row, int level) {
      this.column = column;
      this.row = row;
      this.level = level;
   }

   public String toString() {
      return message[2] + this.column + message[0] + this.row + message[1] + this.level + "";
   }

   final int column;
   final int row;
   /**
    * Not final, unlike column and row, so package code can change it after construction.
    */
   int level;
   private static final String[] message = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();

      if(chars.length == 1) chars[0] ^= 'y';
      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 40;
            break;
         case 1:
            key = 88;
            break;
         case 2:
            key = 108;
            break;
         case 3:
            key = 109;
            break;
         default:
            key = 121;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
