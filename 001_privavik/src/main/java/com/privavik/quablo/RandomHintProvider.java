/*
 * Loads hint lines from a resource once, when the class initializes, drops blank lines, shuffles
 * the rest, HTML-escapes each one and wraps it in fixed text. nextHint then hands the hints out in
 * a repeating cycle. If reading fails with an IOException or a NullPointerException, the only hint
 * is a fallback label.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;

public class RandomHintProvider {

  private static String[] hints;

  private static final String fallbackHint = Labels.getLabel(decodeString(decodeChars("")));

  private static int hintIndex;

  static {
    try {
      List<?> buf =
              IOUtils.readLines(ClassLoader.getSystemClassLoader().getResourceAsStream(Labels.getLabel(decodeString(decodeChars("")))));
      List<Integer> pos = new ArrayList<Integer>(buf.size());

      for (Iterator<?> i = buf.iterator(); i.hasNext(); ) {
        Object o = i.next();
        if (o.toString().trim().isEmpty()) {
          i.remove();
        }
      }

      for (int i = 0; i < buf.size(); i++) {
        Object o = buf.get(i);
        if (o.toString().trim().isEmpty()) {
          buf.remove(i);
        }
        pos.add(i);
      }

      hints = new String[pos.size()];
      Random rnd = new Random(System.currentTimeMillis());

      // place each hint at a random free position to shuffle the order
      for (Object o : buf) {
        String s = o.toString();
        // pos holds the still-free slots; remove(int) takes one out by index and returns its slot
        // number. With three hints pos starts as 0, 1, 2, and drawing index 1 puts the first hint
        // in slot 1 and leaves 0, 2.
        int index = rnd.nextInt(pos.size());
        hints[pos.remove(index)] = new StringBuilder(decodeString(decodeChars("")))
                .append(StringEscapeUtils.escapeHtml(s)).append(decodeString(decodeChars(""))).toString();
      }
    } catch (IOException | NullPointerException e) {
      hints = new String[] {fallbackHint};
    }
  }

  public static String nextHint() {
    // Wraps to the start once every hint has been returned.
    if (hintIndex >= hints.length) {
      hintIndex = 0;
    }
    return hints[hintIndex++];
  }

  private static char[] decodeChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 127;
    }
    return c;
  }

  private static String decodeString(char[] c) {
    for (int i = 0; i < c.length; i++) {
      c[i] ^= (i % 5 == 0 ? 52 :
              i % 5 == 1 ? 5 :
                      i % 5 == 2 ? 50 :
                              i % 5 == 3 ? 92 :
                                      127);
    }
    return new String(c).intern();
  }
}
