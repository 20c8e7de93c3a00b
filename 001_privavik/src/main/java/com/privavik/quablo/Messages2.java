/*
 * Looks up localized strings in a ResourceBundle whose base name is built by XOR at class load. If
 * that bundle cannot be found, an empty ListResourceBundle is used instead, so every lookup takes
 * the missing-key path.
 */
package com.privavik.quablo;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages2 {

   private static final String bundleName;

   private Messages2() {}

   private static final ResourceBundle bundle;

   public static String getMessage(String key) {
      try {
         // A missing key returns the key wrapped in exclamation marks instead of throwing, so
         // "title" gives "!title!".
         return bundle.getString(key);
      } catch (MissingResourceException e) {
         return '!' + key + '!';
      }
   }

   private static char[] toXoredChars(String src) {
      char[] chars = src.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 69;
      }
      return chars;
   }

   /**
    * Changes the passed array in place before turning it into an interned string.
    */
   private static String decodeString(char[] chars) {
      for (int i = 0, length = chars.length; i < length; i++) {
         chars[i] ^= porcine[i % 5];
      }
      return new String(chars).intern();
   }

   private static final int[] porcine = { 98, 58, 107, 26, 69 };

   static {
      bundleName = decodeString(toXoredChars(""));
      ResourceBundle found;
      try {
         found = ResourceBundle.getBundle(bundleName);
      } catch (MissingResourceException e) {
         found = new java.util.ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
               return new Object[0][];
            }
         };
      }
      bundle = found;
   }

}
