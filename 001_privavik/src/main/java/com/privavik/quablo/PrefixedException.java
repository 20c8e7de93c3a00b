/*
 * Checked exception whose message is a localized prefix from Messages, looked up by a key decoded
 * once in the static initializer, followed directly by the caller's text with no separator. A null
 * message is appended as the text null.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

public class PrefixedException extends Exception {
	private static final String prefix;

	static {
		prefix = xorDecode(toXorChars(""));
	}

	public PrefixedException(final String message) {
		super(Messages.getMessage(prefix) + message);
	}

	/**
	 * Pre-masks a one-character input with 76, the key xorDecode uses at index 4.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 76);
		}
		return chars;

	}

	/**
	 * XORs in place with 30, 8, 39, 12 or 76 by index modulo 5 and returns the interned string.
	 */
	private static String xorDecode(char[] chars) {

		char[] encChars = chars;

		for (int i = 0, len = encChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encChars[i] = (char) (encChars[i] ^ 30);
					break;
				case 1:
					encChars[i] = (char) (encChars[i] ^ 8);
					break;
				case 2:
					encChars[i] = (char) (encChars[i] ^ 39);
					break;
				case 3:
					encChars[i] = (char) (encChars[i] ^ 12);
					break;
				default:
					encChars[i] = (char) (encChars[i] ^ 76);
					break;
			}
		}
		return new String(encChars).intern();
	}
}
