/*
 * Turns processing errors into modal error dialogs. handle shows the exception's label as the
 * message and the localized text for TITLE_KEY as the title. The title key is built once, when the
 * class loads, by toXorChars and xorDecode. xorDecode XORs each character with one of five keys,
 * picked by the character's index modulo 5, and then interns the result.
 */
package com.privavik.quablo;

import javax.swing.JOptionPane;

import com.privavik.quablo.labels.Labels;

final class ErrorMessageListener extends ApplicationErrorListener {

   final MainController mainWindow;
   private static final String TITLE_KEY = xorDecode(toXorChars(""));

   private ErrorMessageListener(MainController mainWindow) {
      this.mainWindow = mainWindow;
   }

   @Override public void handle(ProcessingException receivedException) {
      UiHelper.showMessageWithTitle(receivedException.getLabel(), Labels.getLabel(TITLE_KEY), JOptionPane.ERROR_MESSAGE);
   }

   private static char[] toXorChars(String plain) {
      char[] chars = plain.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x38;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0; chars.length > i; i ++) {
         int key;
         switch(i % 5) {
         case 0: key = 76;
            break;
         case 1: key = 21;
            break;
         case 2: key = 73;
            break;
         case 3: key = 113;
            break;
         default: key = 56;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Package-visible constructor, and its second argument is ignored.
    */
   ErrorMessageListener(MainController mainWindow, ErrorMessageListener unused) {
      this(mainWindow);
   }

}
