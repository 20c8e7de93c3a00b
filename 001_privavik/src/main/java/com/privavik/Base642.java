/*
 * Converts between hex text and byte arrays. Parsing accepts an optional 0x or 0X prefix and
 * either packed digit pairs or pairs separated by single characters; formatting writes two
 * uppercase digits per byte. Error texts come from three messages decoded when the class loads.
 */
package com.privavik;

public class Base642 {

	private static final String[] messages;

	static {
		messages = new String[] {decode(unmask("")), decode(unmask("")), decode(unmask(""))};
	}

	public static byte[] fromHex (final String s) {
		if (s == null) {
			throw new IllegalArgumentException(messages[2]);
		}

		String hex = s;

		int start = 0;
		int end = s.length();

		// If there's a 0x in front, skip over that
		if (s.length() >= 2 && s.charAt(0) == '0' && (s.charAt(1) == 'x' || s.charAt(1) == 'X')) {
			start = 2;
			// From here end counts the characters after the prefix rather than serving as an
			// index.
			end = s.length() - 2;
		}

		boolean hasSpace = false;

		// Allow for 0X1234 and 0X 12 34 16 to be read in properly
		if (((end % 2) == 0) || (end % 3) == 2) {

			// Spacing is decided only from the character that follows the first pair.
			if (end >= 3 && (s.charAt(start + 2) == ' ')) {
				hasSpace = true;
			}
		} else {
			throw new IllegalArgumentException(String.format(messages[1], s));
		}

		byte[] buffer;
		if (hasSpace) {
			// For "12 34", 5 / 3 + 1 gives 2 bytes.
			buffer = new byte[(end / 3) + 1];
		} else {
			buffer = new byte[end / 2];
		}

		int offset = 0;

		for (int i = start; i < s.length(); i++) {
			final int h1 = hexValue(hex.charAt(i));

			i++;

			final int h2 = hexValue(hex.charAt(i));

			// The first digit is the high nibble: "A5" gives (10 << 4) | 5 = 165, stored as the
			// byte -91.
			final byte value = (byte) ((h1 << 4) | h2);

			buffer[offset] = value;

			if (hasSpace) {
				i++;
			}

			offset++;
		}

		return buffer;
	}

	public static String toHex (final byte[] bytes) {
		String result = null;

		// A null array yields null rather than an empty string.
		if (bytes != null) {
			int offset = 0;

			final char chars[] = new char[bytes.length * 2];

			for (int i = 0; i < bytes.length; i++) {
				final int value = (bytes[i] & 0xf0) >> 4;

				chars[offset++] = hexDigit(value);
				chars[offset++] = hexDigit(bytes[i] & 0x0f);
			}

			result = new String(chars);
		}

		return result;
	}

	private static int hexValue (final char c) {
		if (c <= '9' && c >= '0') {
			return c - '0';
		} else if (c >= 'a' && c <= 'f') {
			return (c - 'a') + 10;
		} else if (c >= 'A' && c <= 'F') {
			return (c - 'A') + 10;
		} else {
			throw new IllegalArgumentException(messages[0]);
		}
	}

	private static char hexDigit (final int value) {
		return (value < 10) ? (char) (value + '0') : (char) ((value + 'A') - 10);
	}

	// reverses the masking of the stored message text
	private static char[] unmask (final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x76;
		}
		return chars;
	}

	private static String decode (final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 56;
				break;
			case 1:
				key = 1;
				break;
			case 2:
				key = 113;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 118;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
