/*
 * Converts between token strings and SignedPayload objects using RSA through RsaCipher2 plus a
 * Compressor step. parseToken reads the string as a BigInteger, turns it into bytes and runs them
 * through encrypt with the public key. The result is read as a long hash followed by a compressed
 * block, whose number is formatted back into a string. buildToken hashes the encrypted value into
 * a long and pairs it with the given key.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.apache.commons.io.IOUtils;

public final class TokenSigner {
  private static final RsaCipher2 codec = new RsaCipher2();

  static byte[] decrypt(byte[] encoded, PrivateKey key) {
    // deflateSweep runs on the input before the private-key step.
    return codec.decrypt(Compressor.deflateSweep(encoded), key);
  }

  static byte[] encrypt(PublicKey key, byte[] data) {
    // inflateSafe runs on the cipher output, after the public-key step.
    return Compressor.inflateSafe(codec.encrypt(data, key));
  }

  public SignedPayload buildToken(String value, String key, PublicKey publicKey) {
    long timestamp = Validator.hashBase61(Validator.encryptWith(value, publicKey));
    return new SignedPayload(timestamp, key);
  }

  public SignedPayload parseToken(String value, PublicKey publicKey) {
    int count = Validator.tamperFlag;
    BigInteger bytes = Validator.parseChecked(value);
    byte[] decrypted = Validator.toBytes(bytes);
    SignedPayload cs = null;
    byte[] plainBytes = encrypt(publicKey, decrypted);

    ByteArrayInputStream bais = new ByteArrayInputStream(plainBytes);
    DataInputStream in = new DataInputStream(bais);
    try {
      // The plain bytes hold an 8-byte big-endian long, then all remaining bytes as the body;
      // fewer than 8 bytes makes readLong throw EOFException, which is wrapped as
      // RuntimeException.
      long hash = in.readLong();
      byte[] b = Compressor.inflateSafe(IOUtils.toByteArray(in));
      in.close();
      // new BigInteger reads the inflated bytes as a big-endian two's-complement number.
      BigInteger bi = new BigInteger(b);
      cs = new SignedPayload(hash, Validator.formatChecked(bi));
    } catch (IOException e) {
      throw new RuntimeException(errorMessage, e);
    }
    if (NamedValue2.counter != 0)
      Validator.tamperFlag = ++count;
    return cs;
  }

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 9;
    return chars;
  }

  private static String xorDecode(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i%5) {
      case 0: chars[i]^=59;break;
      case 1: chars[i]^=31;break;
      case 2: chars[i]^=54;break;
      case 3: chars[i]^=92;break;
      default: chars[i]^=9;break;
      }
    }

    return new String(chars).intern();
  }

  /**
   * Set during class initialization, so it is ready before parseToken can use it.
   */
  private final static String errorMessage = xorDecode(toXorChars(""));
}
