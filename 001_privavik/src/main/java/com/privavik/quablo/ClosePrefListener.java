/*
 * Stores false under a fixed preference key in the dialog's Preferences node when the watched
 * window closes with the checkbox ticked, then syncs the node; the key string is built at class
 * load by an XOR step.
 */
package com.privavik.quablo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.BackingStoreException;

import javax.swing.JCheckBox;

class ClosePrefListener extends WindowAdapter {

   final PreferencesDialog dialog;
   private final JCheckBox checkBox;
   private static final String prefKey;

   ClosePrefListener(PreferencesDialog dialog, JCheckBox checkBox) {
      super();
      this.dialog = dialog;
      this.checkBox = checkBox;
   }

   @Override
   public void windowClosed(WindowEvent e) {
      // An unticked box leaves the node untouched; a failed sync is caught and ignored.
      if (checkBox.isSelected()) {
         dialog.preferences.putBoolean(prefKey, false);
         try {
            dialog.preferences.sync();
         } catch (BackingStoreException e1) {
         }
      }
   }

   private static char[] toXoredChars(String src) {
      char[] chars = src.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 5;
      }
      return chars;
   }

   /**
    * XORs char i in place with porcine[i % 5], so index 7 uses porcine[2], then interns the
    * resulting string.
    */
   private static String decodeString(char[] chars) {
      for (int i = 0, length = chars.length; i < length; i++) {
         chars[i] ^= porcine[i % 5];
      }
      return new String(chars).intern();
   }

   private static final int[] porcine = { 86, 7, 95, 100, 5 };

   static {
      prefKey = decodeString(toXoredChars(""));
   }

}
