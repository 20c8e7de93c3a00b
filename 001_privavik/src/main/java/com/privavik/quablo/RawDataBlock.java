/*
 * RawDataBlock hands its double array to the DoubleVector superclass and overrides the other
 * accessors with fixed answers: unknown settings, enabled but not visible, and a name built once
 * when the class loads. The two private helpers produce that name.
 */
package com.privavik.quablo;

public class RawDataBlock extends DoubleVector {

  /** The label of the block. */
  private static final String label =
      xorDecode(toXorChars(""));

  public RawDataBlock(double[] data) {
    super(data);
  }

  @Override
  public ColorSpace2 getSettings() {
    return ColorSpace2.UNKNOWN;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean isVisible() {
    return false;
  }

  @Override
  public String getName() {
    return label;
  }

  @Override
  public byte[] getData() {
    // A new array is made on each call, so no two callers share one, and Java starts its three
    // bytes at zero.
    return new byte[3];
  }

  /**
   * Converts a string to characters, flipping the character of a
   * one-character string.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      // Only a one-character input is flipped, with 0x16.
      chars[0] ^= 0x16;
    }
    return chars;
  }

  /** Decodes XOR-masked characters into an interned string. */
  private static String xorDecode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key cycles every five characters, so index 7 gets key 70 because 7 % 5 is 2.
      switch (i % 5) {
        case 0:
          key = 68;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 87;
          break;
        default:
          key = 22;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal names resolve to one pooled instance.
    return new String(chars).intern();
  }
}
