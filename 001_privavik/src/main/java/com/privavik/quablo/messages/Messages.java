package com.privavik.quablo.messages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {

	private static final String bundleName = decodeChars(toKeyChars(""));//$NON-NLS-1$

	private static final ResourceBundle bundle = bundleName.isEmpty() ? null : ResourceBundle.getBundle(bundleName);

	/**
	 * Return the string from the message bundle for the
	 * specified key.
	 * 
	 * @param key
	 *            the key in the message bundle
	 * @return the string for the key
	 */
	public static String getMessage(String key) {
		try {
			if (bundle == null)
				throw new MissingResourceException(key, bundleName, key);
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuilder(String
					.valueOf('!')).append(
					key).append('!').toString();
		}
	}

	/**
	 * Static class cannot be instantiated directly.
	 */
	private Messages() {
	}

	public static boolean tracing = false;

	static private char[] toKeyChars(String keyStrings) {
		final char[] keyChars = keyStrings.toCharArray();
		if (keyChars.length == 1) {
			keyChars[0] ^= 'l';
		}
		return keyChars;
	}

	// XOR with a repeating five-character key
	static private String decodeChars(char[] keyChars) {
		final int cEnd = keyChars.length;
		for (int c = 0; c < cEnd; c++) {
			final int key = keyChars[c];
			final char adjust;
			switch (c % 5) {
			case 0:
				adjust = '/';
				break;
			case 1:
				adjust = '!';
				break;
			case 2:
				adjust = '\u000c';
				break;
			case 3:
				adjust = 'c';
				break;
			default:
				adjust = 'l';
			}
			keyChars[c] = (char) (key ^ adjust);
		}
		return new String(keyChars).intern();
	}
}
