package com.privavik.quablo;

/**
 * Rivin ja sarakkeen pari.
 * 
 *
 */
public class Position implements KeyValuePair {
  /**
   * Rivi.
   */
  private final int row;

  /**
   * Sarake.
   */
  private final int column;

  public Position(int row, int column) {
    this.row = row;
    this.column = column;
  }

  /**
   * Palauttaa avaimen tekstinä.
   * 
   * @return rivi ja sarake tekstinä.
   */
  @Override
  public String getKey() {
    return text + row + " " + column;
  }

  /**
   * Palauttaa arvon tekstinä.
   * 
   * @return rivi ja sarake tekstinä.
   */
  @Override
  public String getValue() {
    return text + row + " " + column;
  }

  private static char[] toChars(String flat) {
    char chars[] = flat.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= (0x31 ^ 0x00);
    }
    return chars;
  }

  private static String decode(char enc[]) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] = (char) (enc[i] ^ ((i % 5) == 0 ? 61
            : (i % 5) == 1 ? 24
              : (i % 5) == 2 ? 38
                : (i % 5) == 3 ? 66
                  : 49));
    }
    return new String(enc).intern();
  }

  private static final String text = decode(toChars(""));
}
