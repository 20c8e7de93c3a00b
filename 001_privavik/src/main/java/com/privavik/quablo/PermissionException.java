/*
 * Builds an ApplicationException from message keys in the strings table. One constructor puts a
 * joined list of suggestions after its lead message; the other appends a PDF version string. Each
 * also passes a second message.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.List;

import org.apache.commons.lang.text.StrBuilder;

public final class PermissionException extends ApplicationException {

	private static final String[] strings;
static {String[] values = new String[5]; values[0] = decodeXor(toXorChars("")); values[1] = decodeXor(toXorChars("")); values[2] = decodeXor(toXorChars("")); values[3] = decodeXor(toXorChars("")); values[4] = decodeXor(toXorChars("")); strings = values;}

	/**
	 * Each element is followed by strings[0], and then the last two characters are cut off, so at
	 * least two characters must have been appended. With an empty list the end index is negative
	 * and substring throws.
	 */
	private static String join(List<String> list) {
		StrBuilder sb = new StrBuilder();
		for (String s : list)
			sb.append(s).append(strings[0]);
		String s = sb.toString().substring(0,
				sb.length() - 2);
		return s;
	}

	public PermissionException(List<String> suggestions) {
		super(Messages.getMessage(strings[2]) + join(suggestions),
				Messages.getMessage(strings[1]));
	}

	public PermissionException(String pdfVersion) {
		super(Messages.getMessage(strings[3]) + pdfVersion,
				Messages.getMessage(strings[4]));
	}
private static char[] toXorChars(String key) {
char[] out = key.toCharArray();
if (out.length == 1) {
out[0] = (char) ('0' ^ out[0]);
}
return out;
}
private static String decodeXor(char[] key) {
for (int i = 0, len = key.length; i < len; i++) {
key[i] = (char) (key[i] ^ (i % 5 == 0 ? '&' : (i % 5 == 1 ? 'C' : (i % 5 == 2 ? 0x15 : (i % 5 == 3 ? '@' : '0')))));
}
String out = new String(key).intern();
return out;
}
}
