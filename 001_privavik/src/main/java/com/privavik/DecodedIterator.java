/*
 * Base iterator whose remove always throws UnsupportedOperationException, so subclasses only
 * supply hasNext and next.
 */
package com.privavik;

import java.util.Iterator;

/**
 * Iterator that does not support {@link #remove()}.
 * 
 * @param <T> element type
 */
public abstract class DecodedIterator<T> implements Iterator<T> {

  public static boolean flag = false;
  /**
   * Built once when the class loads by the two private helpers below, then reused by every remove
   * call.
   */
  private static final String message = decodeString(decodeChars(""));

  /**
   * Final, so subclasses cannot bring removal back.
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException(message);
  }


  /**
   * Changes the single character only when the input has exactly one; any other length is returned
   * as is.
   */
  private static char[] decodeChars(final String obfuscated) {
    final char[] cipherChars = obfuscated.toCharArray();
    if (cipherChars.length == 1) {
      cipherChars[0] ^= 1;
    }
    return cipherChars;
  }


  /**
   * XORs each character in place with a key that repeats every five positions, then interns the
   * result.
   */
  private static String decodeString(final char[] cipherChars) {
    final char[] outChars = cipherChars;
    for (int i = 0; i < outChars.length; i++) {
      final int byteKey;

      switch (i % 5) {
      case 0:
        byteKey = 20;
        break;
      case 1:
        byteKey = 25;
        break;
      case 2:
        byteKey = 20;
        break;
      case 3:
        byteKey = 32;
        break;
      default:
        byteKey = 1;
      }

      outChars[i] = (char) (outChars[i] ^ byteKey);
    }
    return new String(outChars).intern();
  }
}
