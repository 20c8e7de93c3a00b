/*
 * Generates one asymmetric key pair at construction and exposes its public and private halves
 * through getters. The algorithm name comes from the second message constant, and the key size
 * comes from the constructor, 512 by default. A missing algorithm becomes an unchecked
 * RuntimeException whose text is the first message formatted with that name.
 */
package com.privavik;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

public class KeyPairHolder {

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public KeyPairHolder() {
		this(512);
	}

	public KeyPairHolder(int keySize) {
		KeyPair keyPair = generateKeyPair(keySize);
		publicKey = keyPair.getPublic();
		privateKey = keyPair.getPrivate();
	}

	private KeyPair generateKeyPair(int keySize) {
		try {
			KeyPairGenerator generator = KeyPairGenerator
					.getInstance(messages[1]);
			// An unsupported key size makes initialize throw InvalidParameterException, which is
			// unchecked and is not caught here.
			generator.initialize(keySize);
			return generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(String.format(messages[0],
					messages[1]));
		}
	}

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x21;
		}
		return chars;
	}

	// Reverses the XOR encoding of the string constants.
	private static String xorDecode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 61;
				break;
			default:
				key = 33;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private PrivateKey privateKey = null;
	private PublicKey publicKey = null;
	private static final String[] messages = new String[] {
	xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
	};
}
