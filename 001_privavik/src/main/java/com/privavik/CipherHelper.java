/*
 * Seals and unseals serialized objects with a secret key: the input bytes are deserialized, opened
 * from or wrapped in a SealedObject, and serialized again. Both methods re-initialize the one
 * Cipher held per instance, so calls on a shared instance work on the same cipher state. Key and
 * unsealing failures are rethrown as CryptoException.
 */
package com.privavik;

import java.io.Serializable;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;

public class CipherHelper {

    private final Cipher cipher = CipherFactory.getDefaultCipher();

    public byte[] decrypt(byte[] toDecipher, final SecretKey password) {
        try {
            // A key that the cipher rejects fails here, before any input bytes are read.
            cipher.init(Cipher.DECRYPT_MODE, password);
        } catch (InvalidKeyException e) {
            throw new CryptoException(encodedStrings[1], e);
        }
        // The input must be a serialized SealedObject, such as the bytes encrypt returns; any
        // other type fails this cast.
        SealedObject sealedObject = (SealedObject) Serializer.deserialize(toDecipher);

        try {
            // Unsealing with the key returns the original object, which is then serialized back to
            // bytes.
            return Serializer.serialize(sealedObject.getObject(password));
        } catch (Exception e) {
            throw new CryptoException(encodedStrings[2], e);
        }
    }

    public byte[] encrypt(byte[] toCipher, final SecretKey password) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, password);
        } catch (InvalidKeyException e) {
            throw new CryptoException(encodedStrings[1], e);
        }

        // The input must itself be a serialized Serializable object, not raw data; sealing
        // encrypts that object with the cipher just initialized.
        Serializable object = (Serializable) Serializer.deserialize(toCipher);

        try {
            return Serializer.serialize(new SealedObject(object, cipher));
        } catch (Exception e) {
            throw new CryptoException(encodedStrings[0], e);
        }
    }

    private final static String[] encodedStrings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    // First step of the XOR decoding of the obfuscated strings.
    private static char[] decodeChars(String s) {
        final char[] chars = s.toCharArray();

        // Only a one-char input gets this extra XOR; longer strings go to decodeString unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x43;
        }

        return chars;
    }

    // Second step: XORs each char with a key repeating every five chars.
    private static String decodeString(char[] chars) {
        final int length = chars.length;

        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            char mask;
            // The mask depends on the position mod 5, so the chars at indexes 0, 5 and 10 all
            // share one mask.
            switch (i % 5) {
                case 0:
                    mask = (char) 6;
                    break;
                case 1:
                    mask = (char) 1;
                    break;
                case 2:
                    mask = (char) 24;
                    break;
                case 3:
                    mask = (char) 16;
                    break;
                default:
                    mask = (char) 67;
                    break;
            }

            chars[i] = (char) (c ^ mask);
        }

        return new String(chars).intern();
    }
}
