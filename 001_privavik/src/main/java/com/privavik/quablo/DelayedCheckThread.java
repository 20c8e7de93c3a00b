/*
 * Background thread that asks UpdateChecker whether an update is needed and, if so, waits ten
 * seconds before showing the update prompt. Any runtime exception or error is logged rather than
 * thrown, so a failed check never reaches the thread's uncaught-exception handler. The thread name
 * and both log texts come from the MESSAGES table, which xorDecode builds when the class loads.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

final class DelayedCheckThread extends Thread {

   private static final String[] MESSAGES = {
       xorDecode(toXorChars("")),
       xorDecode(toXorChars("")),
       xorDecode(toXorChars(""))
       };

   private DelayedCheckThread() {
      super(MESSAGES[0]);
   }

   @Override public void run() {
      try {
         if (UpdateChecker.isUpdateNeeded()) {
            try {
               // An interrupt only logs and cuts the wait short, and the prompt is still shown.
               Thread.sleep(10000);
            } catch (InterruptedException ignore) {
               UpdateChecker.log.info(MESSAGES[2]);
            }
            UpdateChecker.showUpdatePrompt();
         }
      } catch (RuntimeException | Error improvised) {
         UpdateChecker.log.info(Labels.getLabel(MESSAGES[1]));
      }
   }

   private static char[] toXorChars(String plain) {
      char[] chars = plain.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x18;
      }
      return chars;
   }

   private static String xorDecode(char[] chars) {
      for (int i = 0; chars.length > i; i ++) {
         int key;
         switch(i % 5) {
         case 0: key = 54;
            break;
         case 1: key = 11;
            break;
         case 2: key = 51;
            break;
         case 3: key = 58;
            break;
         default: key = 24;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   DelayedCheckThread(DelayedCheckThread unused) {
      this();
   }
}
