/*
 * A range constraint over Double values. Its bounds and BoundMode go up to RangeConstraint3, and
 * its display name comes from Messages under a key decoded once at class load.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

public final class DoubleRange extends RangeConstraint3<Double> {
  private static final String typeName = decodeString(xorChars(""));

  public DoubleRange(double min, double max, BoundMode bound) {
    super(Messages.getMessage(typeName), Double.class, Double.valueOf(min),
        Double.valueOf(max), bound);
  }

  private static char[] xorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] = (char) (data[0] ^ 0x9);
    }

    return data;
  }

  /**
   * XORs each character with one of five keys picked by its index modulo 5 and interns the result.
   */
  private static String decodeString(char[] data) {
    for (int i = 0; i < data.length; i++) {
      int mask = 9;
      switch (i % 5) {
        case 0:
          mask = 12;
          break;
        case 1:
          mask = 60;
          break;
        case 2:
          mask = 21;
          break;
        case 3:
          mask = 98;
          break;
        case 4:
          mask = 9;
      }

      data[i] = (char) (data[i] ^ mask);
    }

    return new String(data).intern();
  }
}
