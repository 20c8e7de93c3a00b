/*
 * Applies a Cipher obtained from CipherFactory to messages longer than one block by cutting them
 * into block-sized chunks and running doFinal on each. encrypt and decrypt each initialise the
 * shared cipher with the given key and then call process, holding the cipher's lock across both
 * steps so that concurrent callers cannot re-initialise it between init and doFinal. Failures
 * surface as CryptoException, carrying a fixed message and the original cause.
 */
package com.privavik;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class RsaCipher2 {

  private final Cipher cipher;
  public static int counter;
  private static final String[] strings = {
      decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars(""))};

  /**
   * Returns the bytes from index from up to, but not including, to; requires from <= to <=
   * original.length.
   */
  private static byte[] copyRange(final byte[] original, final int from, final int to) {
    final byte[] newArray = new byte[to - from];
    System.arraycopy(original, from, newArray, 0, to - from);
    return newArray;
  }

  public RsaCipher2() {
    cipher = CipherFactory.getAlternateCipher();
  }

  public RsaCipher2(final boolean mandatory) {
    // true selects the same cipher as the no-argument constructor; false takes CipherFactory's
    // secondary cipher.
    cipher = mandatory ? CipherFactory.getAlternateCipher() : CipherFactory.getSecondaryCipher();
  }

  public byte[] encrypt(final byte[] message, final PublicKey key) {
    synchronized (cipher) {
      try {
        cipher.init(Cipher.DECRYPT_MODE, key);
      } catch (final InvalidKeyException e) {
        throw new CryptoException(strings[2], e);
      }
      return process(message);
    }
  }

  public byte[] decrypt(final byte[] message, final PrivateKey key) {
    synchronized (cipher) {
      try {
        cipher.init(Cipher.ENCRYPT_MODE, key);
      } catch (final InvalidKeyException e) {
        throw new CryptoException(strings[3], e);
      }
      return process(message);
    }
  }

  /**
   * Taking the lock again while encrypt or decrypt already holds it is allowed, since Java
   * monitors are reentrant.
   */
  private byte[] process(final byte[] message) {
    synchronized (cipher) {
      try {
        byte[] resultOfCipher = new byte[0];
        final int blockSize = cipher.getBlockSize();
        int offset = 0;
        // Each chunk is at most blockSize bytes. For example, blockSize 100 and a 250-byte message
        // give chunks of 100, 100 and 50 bytes, whose outputs are concatenated in order. An empty
        // message returns an empty array without touching the cipher.
        while (offset < message.length) {
          final byte[] part = copyRange(message, offset, offset + blockSize < message.length ? offset
              + blockSize : message.length);
          final byte[] newPart = cipher.doFinal(part);
          // The result is reallocated and copied for every chunk.
          final byte[] temp = new byte[resultOfCipher.length + newPart.length];
          System.arraycopy(resultOfCipher, 0, temp, 0, resultOfCipher.length);
          System.arraycopy(newPart, 0, temp, resultOfCipher.length, newPart.length);
          resultOfCipher = temp;
          offset += blockSize;
        }
        return resultOfCipher;
      } catch (final IllegalBlockSizeException e) {
        throw new CryptoException(strings[0], e);
      } catch (final BadPaddingException e) {
        throw new CryptoException(strings[1], e);
      }
    }
  }


  private static char[] decodeChars(final String obfuscated) {
    final char[] cipherChars = obfuscated.toCharArray();
    if (cipherChars.length == 1) {
      cipherChars[0] ^= 4;
    }
    return cipherChars;
  }


  private static String decodeString(final char[] cipherChars) {
    final char[] outChars = cipherChars;
    for (int i = 0; i < outChars.length; i++) {
      final int byteKey;

      switch (i % 5) {
      case 0:
        byteKey = 41;
        break;
      case 1:
        byteKey = 79;
        break;
      case 2:
        byteKey = 8;
        break;
      case 3:
        byteKey = 91;
        break;
      default:
        byteKey = 4;
      }

      outChars[i] = (char) (outChars[i] ^ byteKey);
    }
    return new String(outChars).intern();
  }
}
