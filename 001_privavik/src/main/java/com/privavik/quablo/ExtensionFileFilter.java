/*
 * File chooser filter that shows every directory and only those files whose suffix matches
 * FILTER_TEXTS[1], ignoring case. FILTER_TEXTS[0] is the description shown to the user. Both texts
 * are built by xorDecode when the class loads.
 */
package com.privavik.quablo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {

   final SaveFileAction action;

   ExtensionFileFilter(SaveFileAction action) {
      this.action = action;
   }

   @Override public boolean accept(File file) {
      int i = file.getName().lastIndexOf('.');
      // The suffix runs from the last dot and includes it, so for a.b.c only .c is compared. A
      // file whose name has no dot is rejected, unless it is a directory.
      return !(!file.isDirectory() && (i == -1 || !file.getName().substring(i).equalsIgnoreCase(FILTER_TEXTS[1])));
   }

   @Override public String getDescription() {
      return FILTER_TEXTS[0];
   }

   private static char[] toXorChars(String plain) {
      char[] chars = plain.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x70;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0; chars.length > i; i ++) {
         int key;
         switch(i % 5) {
         case 0: key = 98;
            break;
         case 1: key = 45;
            break;
         case 2: key = 102;
            break;
         case 3: key = 64;
            break;
         default: key = 112;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   private static final String[] FILTER_TEXTS = {
       xorDecode(toXorChars("")),
       xorDecode(toXorChars(""))
       };
}
