/*
 * Opens one user preferences node when the class loads and shares it through PREFS. The node's
 * path comes from the decode helpers, and a private constructor stops instances from being made.
 */
package com.privavik.quablo;

import java.util.prefs.Preferences;

final class Prefs {
  static final Preferences PREFS;
  private static final String nodeName;

  static {
    nodeName =
        decodeString(toXorChars(""));
    // Runs after nodeName is assigned in the same static block, since openPrefs reads it.
    PREFS = openPrefs();
  }

  private static Preferences openPrefs() {
    return Preferences.userRoot().node(nodeName);
  }

  private Prefs() {
  }

  /**
   * XORs a one-character input with 19; inputs of any other length are returned unchanged.
   */
  private static char[] toXorChars(String data) {
    char[] ch = data.toCharArray();
    if (ch.length == 1) {
      ch[0] ^= 19;
    }
    return ch;
  }

  /**
   * XORs each character with a key picked by its position modulo 5, then interns the result.
   */
  private static String decodeString(char[] ch) {
    for (int i = 0, e = ch.length; i < e; i++) {
      ch[i] ^= ((i % 5) == 1 ? 'j'
          : ((i % 5) == 2 ? '\u0010'
              : ((i % 5) == 0 ? 'x' : ((i % 5) == 3 ? '\u001c' : '\u0013'))));
    }
    return new String(ch).intern();
  }
}
