/*
 * Encrypts with a private key and decrypts with a public key through one Cipher obtained from
 * CipherFactory.getAlternateCipher. Each checked JCE failure becomes an unchecked CryptoException
 * with a message taken from messages. Every call re-initialises the shared cipher and then runs
 * doFinal, so an instance keeps state between those two steps. Calls on one instance must not
 * overlap, because Cipher objects are not thread-safe.
 */
package com.privavik;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RsaCipher
{
	/**
	 * Created once per instance and reused for every encrypt and decrypt call.
	 */
	private final Cipher cipher = CipherFactory.getAlternateCipher();
	private static final String[] messages;
	static
	{
		// Entry 0 covers padding failures and 1 covers block-size failures, for both directions.
		// Entry 2 is for a key rejected by encrypt and 3 for a key rejected by decrypt.
		messages = new String[] {
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
		};
	}

	public byte[] encrypt(byte[] data, PrivateKey privateKey)
	{
		try
		{
			// init discards any state left by the previous call, so mode and key are set fresh
			// each time.
			cipher.init(Cipher.ENCRYPT_MODE, privateKey);
		}
		catch(InvalidKeyException e)
		{
			throw new CryptoException(messages[2], e);
		}
		
		try
		{
			// All of data is processed in one doFinal. Input larger than the cipher accepts in one
			// block raises IllegalBlockSizeException, which maps to messages[1].
			byte[] result = cipher.doFinal(data);
			return result;
		}
		catch (IllegalBlockSizeException e)
		{
			throw new CryptoException(messages[1], e);
		}
		catch (BadPaddingException e)
		{
			throw new CryptoException(messages[0], e);
		}
	}

	public byte[] decrypt(byte[] data, PublicKey publicKey)
	{
		try
		{
			// Decryption pairs with the public key, the mirror of encrypt's private key.
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
		}
		catch (InvalidKeyException e)
		{
			throw new CryptoException(messages[3], e);
		}
		
		try
		{
			// Bad padding here, for example data not produced by the matching private key, maps to
			// messages[0].
			byte[] result = cipher.doFinal(data);
			return result;
		}
		catch (IllegalBlockSizeException e)
		{
			throw new CryptoException(messages[1], e);
		}
		catch (BadPaddingException e)
		{
			throw new CryptoException(messages[0], e);
		}
	}
	
	/**
	 * Changes only a one-character input, XORing it with 41; other lengths pass through unchanged.
	 */
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (41 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by i mod 5 (82, 52, 50, 117, 41) and interns the
	 * result.
	 */
	private static String xorString(char[] charsToEncode) {
		for (int i = 0, xorCodeLength = charsToEncode.length; i < xorCodeLength; ++i) {
			char c = charsToEncode[i];
			char xorByte;
			switch (i % 5) {
			case 0:
				xorByte = (char) 82;
				break;
			case 1:
				xorByte = (char) 52;
				break;
			case 2:
				xorByte = (char) 50;
				break;
			case 3:
				xorByte = (char) 117;
				break;
			default:
				xorByte = (char) 41;
				break;
			}

			c ^= xorByte;
			charsToEncode[i] = c;
		}
		
		String result = new String(charsToEncode).intern();
		return result;
	}
}
