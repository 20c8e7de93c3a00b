/*
 * Runs the panel's operation on each action and shows an OperationException as a modal error
 * dialog instead of letting it reach the caller. The message joins the exception's message and
 * detail with one space, and the title is the localized text for TITLE_KEY. Other exceptions still
 * propagate.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.privavik.quablo.labels.Labels;

class ExecuteActionListener implements ActionListener {

   final OperationPanel panel;
   private static final String TITLE_KEY = xorDecode(toXorChars(""));

   ExecuteActionListener(OperationPanel panel) {
      this.panel = panel;
   }

   @Override public void actionPerformed(ActionEvent event) {
      try {
         panel.execute();
      } catch (OperationException ex) {
         // String.valueOf keeps a null message from failing the StringBuilder constructor and
         // prints it as null. A null detail is also appended as null.
         UiHelper.showMessageWithTitle(new StringBuilder(String.valueOf(ex.getMessage())).append(" ").append(ex.getDetail()).toString(),
            Labels.getLabel(TITLE_KEY), JOptionPane.ERROR_MESSAGE);
      }
   }

   private static char[] toXorChars(String plain) {
      char[] chars = plain.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x43;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0; chars.length > i; i ++) {
         int key;
         switch(i % 5) {
         case 0: key = 78;
            break;
         case 1: key = 19;
            break;
         case 2: key = 81;
            break;
         case 3: key = 73;
            break;
         default: key = 67;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
