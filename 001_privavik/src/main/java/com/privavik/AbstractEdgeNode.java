/*
 * Base for graph nodes whose text form is a fixed prefix, then the node's value, then a closing
 * parenthesis; the prefix is rebuilt once when the class loads.
 */
package com.privavik;

public abstract class AbstractEdgeNode<NV, AT> implements GraphNode<NV, AT> {

	private static final String messages;

	public static boolean debugFlag;

	static {
		messages = decode(unmask(""));
	}

	@Override public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(messages);
		sb.append(getValue().toString());
		sb.append(")");
		return sb.toString();
	}

	// reverses the masking of the stored message text
	private static char[] unmask (final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x26;
		}
		return chars;
	}

	/**
	 * Each character is XORed with one of five keys chosen by its position modulo 5, so index 7
	 * uses the third key; the result is interned.
	 */
	private static String decode (final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 69;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 50;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 38;
				break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
