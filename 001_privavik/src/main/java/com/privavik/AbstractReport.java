/*
 * Renders a linked chain of values as text. toString formats this node's value together with a
 * rendering of the next node, and that rendering calls the next node's toString. The whole chain
 * from this node onward is therefore rendered recursively. The format templates come from a static
 * table built once at class load.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

public abstract class AbstractReport<NV> implements LinkedValue<NV> {
  public static boolean tracing;

  @Override
  public final String toString() {
    boolean flag = tracing;
    String ret = String.format(strings[0], getValue().toString(), getChildren());
    if (flag)
      ++NamedValue2.counter;
    return ret;
  }

  private String getChildren() {
    if (getNext() == null)
      return strings[1];
    else
      return String.format(strings[2], getNext());
  }

  private static final String[] strings = {xorDecode(toXorChars("")), xorDecode(toXorChars("")),
      xorDecode(toXorChars(""))};

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 34;
    return chars;
  }

  /**
   * Each character is XORed with one of five keys, picked by its index modulo 5, so the key
   * pattern repeats every five characters; the result is interned.
   */
  private static String xorDecode(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i%5) {
      case 0: chars[i]^=69;break;
      case 1: chars[i]^=65;break;
      case 2: chars[i]^=27;break;
      case 3: chars[i]^=20;break;
      default: chars[i]^=34;break;
      }
    }

    return new String(chars).intern();
  }
}
