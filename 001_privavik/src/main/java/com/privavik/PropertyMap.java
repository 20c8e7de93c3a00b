/*
 * A serializable map from string keys to arbitrary values that also carries a fixed type name. put
 * and get go straight to a HashMap, and toString lists the entries sorted by key.
 */
package com.privavik;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class PropertyMap implements Serializable {

	/**
	 * Default serial version identifier.
	 */
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> values = new HashMap<String, Object>();
	/**
	 * As an instance field it is written out with the serialized object; getTypeName returns the
	 * static constant, not this field.
	 */
	private final String typeName = TYPE_NAME;

	public Set<String> keys() {
		// Returns the map's live key view, so keys added by later puts show up in it.
		return values.keySet();
	}

	public Object get(String key) {
		return values.get(key);
	}

	public String getTypeName() {
		return TYPE_NAME;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		// Keys are copied into a TreeSet so they print in natural string order, one key=value line
		// each; an empty map yields an empty string.
		SortedSet<String> sorted = new TreeSet<String>();

		Iterator<String> kIter = values.keySet().iterator();

		while (kIter.hasNext()) {
			sorted.add(kIter.next());
		}

		StringBuilder sb = new StringBuilder();

		Iterator<String> sortedIter = sorted.iterator();

		while (sortedIter.hasNext()) {
			String entry = sortedIter.next();
			sb.append(entry);
			sb.append("=");
			sb.append(values.get(entry));
			sb.append("\n");
		}

		return sb.toString();
	}

	// First step of the XOR decoding of the obfuscated strings.
	private static char[] decodeChars(String s) {
		final char[] chars = s.toCharArray();

		// A one-char input gets this extra XOR before the position masks are applied.
		if (chars.length == 1) {
			chars[0] ^= 0x44;
		}

		return chars;
	}

	// Second step: XORs each char with a key repeating every five chars.
	private static String decodeString(char[] chars) {
		final int length = chars.length;

		for (int i = 0; i < length; ++i) {
			char c = chars[i];
			char mask;
			switch (i % 5) {
			case 0:
				mask = (char) 45;
				break;
			case 1:
				mask = (char) 22;
				break;
			case 2:
				mask = (char) 103;
				break;
			case 3:
				mask = (char) 70;
				break;
			default:
				mask = (char) 68;
				break;
			}

			chars[i] = (char) (c ^ mask);
		}

		return new String(chars).intern();
	}

	private final static String TYPE_NAME = decodeString(decodeChars(""));

}
