/*
 * Hands out javax.crypto Cipher instances by transformation name, with three fixed choices taken
 * from a string table built when the class loads. Every lookup goes through createCipher, which
 * turns the two checked lookup exceptions into a CryptoException. The static blocks run in source
 * order, so the Bouncy Castle provider is registered before the table exists and before any cipher
 * is requested.
 */
package com.privavik;

import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CipherFactory {
    static {
        // Registering here lets Cipher.getInstance resolve transformations that only Bouncy Castle
        // supplies.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static Cipher getCipher(String id) {
        return createCipher(id);
    }

    public static Cipher getDefaultCipher() {
        return createCipher(strings[0]);
    }

    public static Cipher getAlternateCipher() {
        return getCipher(strings[4]);
    }

    public static Cipher getSecondaryCipher() {
        return getCipher(strings[3]);
    }

    private static Cipher createCipher(String id) {
        try {
            return Cipher.getInstance(id);
        } catch (NoSuchAlgorithmException e) {
            // strings[1] is used as a format pattern with the requested id and strings[2] as a
            // fixed message; the method declares no checked exception, so CryptoException must be
            // unchecked.
            throw new CryptoException(String.format(strings[1], id), e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException(strings[2], e);
        }
    }

    private CipherFactory() {
    }

    private static final String[] strings;

    static {
        String[] strs = { decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")) };
        strings = strs;
    }

    private static char[] decodeChars(String strVal) {
        char[] result = strVal.toCharArray();
        int len = result.length;
        if (len == 1)
            result[0] ^= 0x000016;
        return result;
    }

    private static String decodeString(char[] source) {
        // XORs each char in place with a key chosen by its position modulo 5, then interns the
        // result.
        for (int i = 0, end = source.length; end > i; ++i) {
            int val = 0x000016;
            switch (i % 5) {
                case 0:
                    val = 0x00005C;
                    break;
                case 1:
                    val = 0x00002F;
                    break;
                case 2:
                    val = 0x000060;
                    break;
                case 3:
                    val = 0x000023;
                    break;
                default:
                    break;
            }

            source[i] ^= val;
        }
        return new String(source).intern();
    }

    public static int usageCount;
}
