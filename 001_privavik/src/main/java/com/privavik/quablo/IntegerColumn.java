package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

/**
 * Kokonaislukuarvoinen rajoite.
 *
 */
public final class IntegerColumn extends BoundConstraint<Integer> {
  /**
   * Nimen avain.
   */
  private static final String name = decodeString(xorChars(""));

  /**
   * Luo uuden rajoitteen.
   *
   * @param value
   *          rajoitteen arvo.
   * @param optional
   *          sidontatapa.
   */
  public IntegerColumn(int value, BoundMode optional) {
    super(Messages.getMessage(name), Integer.class, value, optional);
  }

  /**
   * Muuntaa salatun merkkijonon merkkitaulukoksi.
   * 
   * @param s
   *          salattu merkkijono.
   * @return merkit taulukkona.
   */
  private static char[] xorChars(String s) {
    char chars[] = s.toCharArray();

    if (chars.length == 1) {
      chars[0] ^= (0xf ^ 0x00);
    }
    return chars;
  }

  /**
   * Avaa salatun merkkitaulukon.
   * 
   * @param enc
   *          salatut merkit.
   * @return avattu merkkijono.
   */
  private static String decodeString(char enc[]) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] =
        (char)(enc[i] ^ ((i % 5) == 0 ? 0x54
          : (i % 5) == 1 ? 0x66
          : (i % 5) == 2 ? 0x18
          : (i % 5) == 3 ? 0x4f
          : 0x0f));
    }
    return new String(enc).intern();
  }
}
