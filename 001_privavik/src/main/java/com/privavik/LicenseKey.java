/*
 * Holds a key's encoded bytes together with its Settings type and turns them into a checked text
 * form. The key bytes and then the type name's bytes are appended to a BigInteger through
 * Validator, which formats the result.
 */
package com.privavik;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

public class LicenseKey {
    private static final int BASE = 36;


	private final Settings type;
	private final byte[] keyBytes;
    private static final String[] strings = {decodeString(decodeChars("")),decodeString(decodeChars(""))};

    LicenseKey(byte[] keyBytes, Settings type) {
		// The array is stored as given, so later changes made by the caller show up in encode()
		// and getKeyString().
		this.keyBytes = keyBytes;
		this.type = type;
	}
	
	/**
	 * Parses the text key with Validator.loadPublicKey and keeps only its encoded bytes.
	 */
	LicenseKey(String key, Settings type) {
		this(Validator.loadPublicKey(key).getEncoded(), type);
	}

	public String encode() {
		return Validator.formatChecked(computeValue());
	}

	
	public Settings getType() {
		return type;
	}


	public String getKeyString() {
		return Base642.toHex(keyBytes);
	}

	@Override
	public String toString() {
		// Printing a key yields the same text as encode().
		return encode();
	}
	
	private BigInteger computeValue() {
		BigInteger value = Validator.appendBytes(BigInteger.ZERO, keyBytes);
		// Key bytes go in before type bytes, and the value returned by the first append is the
		// starting point for the second.
		return Validator.appendBytes(value, typeBytes(type));
	}

    private byte[] typeBytes(Enum<?> type1) {
        try {
            // The type name is converted with the charset named by strings[1]; an unsupported
            // charset becomes a CryptoException whose message ends with the type.
            return type1.toString().getBytes(strings[1]);
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(new StringBuilder(strings[0]).append(type1).toString(), e);
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) chars[0] ^= 0x68;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 34;
                    break;
                case 1: chars[i] ^= 69;
                    break;
                case 2: chars[i] ^= 67;
                    break;
                case 3: chars[i] ^= 70;
                    break;
                default: chars[i] ^= 104;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
