/*
 * Application exception whose two texts come from labels: key 0 gives the first superclass
 * argument, and key 1 gives a MessageFormat pattern into which the target is placed. Both keys are
 * computed at class load by the local helpers.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.text.MessageFormat;

public class FormattedException
      extends ApplicationException {

    private static final String[] TEXTS=new String[] {
        decode(
        toChars(
              "")),
        decode(
        toChars(
              ""))
    };

    public FormattedException(String target) {
      // MessageFormat puts target in place of {0}; e.g. the pattern "Cannot open {0}" with target
      // "a.txt" gives "Cannot open a.txt", and apostrophes in the pattern act as quotes.
      super(
          Labels.getLabel(TEXTS[0]),
          MessageFormat.format(
              Labels.getLabel(TEXTS[1]),
              target));
    }

    private static char[] toChars(String text) {
      char[] chars=text.toCharArray();
      if(chars.length == 1) {
        // A one-character input gets an extra XOR with 0x22.
        chars[0]^=0x22;
      }
      return chars;
    }

    private static String decode(char[] chars) {
      // The key cycles every five positions, so position 5 again uses 60.
      for(int pos=0; pos<chars.length; pos++) {
        int key;
        switch(pos%5) {
          case 0:
            key=60;
            break;
          case 1:
            key=54;
            break;
          case 2:
            key=16;
            break;
          case 3:
            key=83;
            break;
          default:
            key=34;
            break;
        }
        chars[pos]=(char)(chars[pos]^key);
      }
      return new String(chars).intern();
    }
  }
