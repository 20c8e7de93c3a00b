/*
 * Turns a password into a SecretKey: the password's bytes become DES key material, which a
 * SecretKeyFactory converts. createKey uses a stored default algorithm name, while
 * createKeyWithAlgorithm takes the name from the caller. Each checked JCE failure is rethrown as a
 * RuntimeException that keeps the cause and a formatted message.
 */
package com.privavik;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class KeyFactory2 {
    public static boolean enabled;
    private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public SecretKey createKey(String password) {
        return this.buildKey(password, strings[0]);
    }

    public SecretKey createKeyWithAlgorithm(String password, String algorithm) {
        return this.buildKey(password, algorithm);
    }

    private SecretKey buildKey(String password, String algorithm) {
        DESKeySpec dESKeySpec;
        SecretKeyFactory factory;
        // getBytes uses the platform default charset, so the same password can give different key
        // bytes under different default encodings.
        byte bytes[] = password.getBytes();
        try {
            // DESKeySpec needs at least 8 bytes and uses only the first 8. For example, an 11-byte
            // password gives the same key as any other password with the same first 8 bytes, and a
            // 7-byte password throws InvalidKeyException.
            dESKeySpec = new DESKeySpec(bytes);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(String.format(strings[2], password), e);
        }
        try {
            // The algorithm name must be known to an installed provider, or
            // NoSuchAlgorithmException is rethrown.
            factory = SecretKeyFactory.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(String.format(strings[3], algorithm), e);
        }
        try {
            // This fails with InvalidKeySpecException when the chosen factory does not accept a
            // DESKeySpec.
            return factory.generateSecret(dESKeySpec);
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(strings[1], e);
        }


    }

    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 110;
        }
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0, max = chars.length; i < max; i++)
        {
            chars[i] ^= (i % 5 == 0) ? 27 : (i % 5 == 1) ? 78 : (i % 5 == 2) ? 65 : (i % 5 == 3) ? 14 : 110;
        }
        return new String(chars).intern();
    }
}
