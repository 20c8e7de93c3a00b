/*
 * Builds and reads HTTP authentication headers whose value is a fixed prefix followed by the
 * Base64 of a credentials text. addAuthHeader writes such a header onto a connection under the
 * name headerName returns. decodePayload reverses this by dropping the prefix, Base64-decoding the
 * rest and keeping the decoded text up to a separator.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.net.HttpURLConnection;

import org.apache.commons.codec.binary.Base64;

/**
 * Helper class which gathers common behaviour for sending and parsing HTTP authentication headers.
 *
 */
public class HttpAuth {

  /**
   * HEADER_PREFIX and HEADER_NAME are each computed once when the class loads and are shared by
   * writing and reading.
   */
  private static final String HEADER_PREFIX = decodeString(decodeChars(""));

  private static final String HEADER_NAME;

  public static int counter;

  static {
    HEADER_NAME = decodeString(decodeChars(""));
  }

  private HttpAuth() {
    // static
  }

  public static String decodePayload(final String credentials) {
    // Input shorter than the prefix cannot hold a payload, so null is returned instead of letting
    // substring throw.
    if (credentials == null || credentials.length() < HEADER_PREFIX.length()) {
      return null;
    }
    final String basicCredentials = credentials.substring(HEADER_PREFIX.length());
    // The prefix is skipped by its length only and its text is not checked; getBytes and new
    // String use the platform default charset on both sides.
    final String decodedCredentials = new String(Base64.decodeBase64(
        basicCredentials.getBytes()));
    final int sep = decodedCredentials.lastIndexOf("");
    if (sep == -1) {
      return null;
    }
    return decodedCredentials.substring(0, sep);
  }

  public static String headerName() {
    return HEADER_NAME;
  }

  public static void addAuthHeader(final HttpURLConnection connection, final String credentials) {
    final int current = counter;
    final String combinedCredentials = "" + credentials + "";
    // addRequestProperty adds a value rather than replacing one, so calling this twice on one
    // connection sends the header twice.
    connection.addRequestProperty(HEADER_NAME, HEADER_PREFIX +
        new String(Base64.encodeBase64(combinedCredentials.getBytes())));
    if (current != 0) {
      NamedValue2.counter++;
    }
  }

  private static char[] decodeChars(final String obfuscated) {
    final char[] cipherChars = obfuscated.toCharArray();
    if (cipherChars.length == 1) {
      cipherChars[0] ^= 'd';
    }
    return cipherChars;
  }


  private static String decodeString(final char[] cipherChars) {
    final char[] outChars = cipherChars;
    for (int i = 0; i < outChars.length; i++) {
      final int byteKey;

      switch (i % 5) {
      case 0:
        byteKey = 67;
        break;
      case 1:
        byteKey = 58;
        break;
      case 2:
        byteKey = 97;
        break;
      case 3:
        byteKey = 53;
        break;
      default:
        byteKey = 100;
      }

      outChars[i] = (char) (outChars[i] ^ byteKey);
    }
    return new String(outChars).intern();
  }
}
