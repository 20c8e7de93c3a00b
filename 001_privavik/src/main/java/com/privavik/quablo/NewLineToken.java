/*
 * Represents a line break as an ItemList spanning two GridPoints; its type is DocumentZone.LINE,
 * its text comes from LineSeparators.NEW_LINE, and it accepts only TOKEN-zone content.
 */
package com.privavik.quablo;

/**
 * Token, joka edustaa rivinvaihtoa.
 *
 */
public final class NewLineToken extends ItemList {
  public NewLineToken(GridPoint start, GridPoint end) {
    super(start, end, TextToken.horizontalOrder);
  }

  @Override
  public DocumentZone type() {
    return DocumentZone.LINE;
  }

  @Override
  public String text() {
    return LineSeparators.NEW_LINE.getValue();
  }

  @Override
  public String toString() {
    return super.toString() + separator + getLabel();
  }

  @Override
  protected boolean accepts(DocumentZone type) {
    // Only DocumentZone.TOKEN passes, so a LINE token, which is this class's own type, is rejected
    // like every other zone.
    if (type == DocumentZone.TOKEN) {
      return true;
    }
    return false;
  }

  private static char[] toChars(String flat) {
    char chars[] = flat.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= (0x4a ^ 0x00);
    }
    return chars;
  }

  private static String decode(char enc[]) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] = (char) (enc[i] ^ ((i % 5) == 0 ? 89
            : (i % 5) == 1 ? 35
              : (i % 5) == 2 ? 32
                : (i % 5) == 3 ? 119
                  : 74));
    }
    return new String(enc).intern();
  }

  /**
   * As a static initializer this runs when the class loads, before any toString call reads
   * separator.
   */
  private static final String separator = decode(toChars(""));
}
