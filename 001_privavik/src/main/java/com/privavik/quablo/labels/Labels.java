package com.privavik.quablo.labels;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Labels {

	private static final String bundleName = decodeChars(toKeyChars(""));//$NON-NLS-1$

	private static final ResourceBundle bundle = bundleName.isEmpty() ? null : ResourceBundle.getBundle(bundleName);

	/**
	 * Return the string from the label bundle for the specified key.
	 * 
	 * @param key
	 *            the key in the label bundle
	 * @return the string for the key
	 */
	public static String getLabel(String key) {
		try {
			if (bundle == null)
				throw new MissingResourceException(key, bundleName, key);
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
		}
	}

	/**
	 * Static class cannot be instantiated directly.
	 */
	private Labels() {
	}

	static private char[] toKeyChars(String keyStrings) {
		final char[] keyChars = keyStrings.toCharArray();
		if (keyChars.length == 1) {
			keyChars[0] ^= 'j';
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
				adjust = '\t';
				break;
			case 1:
				adjust = 'm';
				break;
			case 2:
				adjust = '\"';
				break;
			case 3:
				adjust = ']';
				break;
			default:
				adjust = 'j';
			}
			keyChars[c] = (char) (key ^ adjust);
		}
		return new String(keyChars).intern();
	}

	static public int accessCount = 0;
}
