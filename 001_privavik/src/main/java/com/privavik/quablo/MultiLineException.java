/*
 * Checked exception that carries a list of text lines and an ErrorDetails object instead of one
 * message; buildText joins the lines with a separator held in a static constant, and getDetails
 * returns the stored details object.
 */
package com.privavik.quablo;

import com.privavik.Joiner2;

import java.util.List;

public final class MultiLineException extends Exception{
	
	private final List<String> lines;
	private final ErrorDetails details;
	
	/**
	 * Built once when the class loads, before any instance can call buildText.
	 */
	private static final String separator = decodeText(decodeChars(""));

	public MultiLineException(List<String> lines, ErrorDetails details) {
		// No message is passed, so getMessage returns null; callers read the text through
		// buildText instead.
		super();
		this.lines = lines;
		this.details = details;
	}
	
	public String buildText() {
		StringBuilder text = new StringBuilder();
		Joiner2.join(text, lines, separator);
		return text.toString();
	}
	
	public ErrorDetails getDetails() {
		return details;
	}

	// Encoded string constants are restored by these two steps
	private static char[] decodeChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x6c);
		}
		return chars;
	}

	private static String decodeText(char[] chars) {
		for (int i = 0, m = chars.length; i < m; i++) {
			char ch = chars[i];
			char mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x43;
				break;
			case 1:
				mask = 0x74;
				break;
			case 2:
				mask = 0x7a;
				break;
			case 3:
				mask = 0x7a;
				break;
			default:
				mask = 0x6c;
			}
			ch = (char) (ch ^ mask);
			chars[i] = ch;
		}
		return new String(chars).intern();
	}
}
