/*
 * Builds color values from a color space plus component array, or from a text name, and routes
 * every result except the null-or-empty default through one shared pool. Inside a lock on the
 * pool, the pool returns an instance it considers equal to the new one, so callers asking for the
 * same color can receive one shared object. Message and token strings are rebuilt once in the
 * static initializer by xorDecode. create also bumps NamedValue2.counter when
 * DoubleVector.debugMode is set.
 */
package com.privavik.quablo;

import com.privavik.ObjectHashSet;

public final class ColorFactory {
	private static final DataSource defaultColor;
	private static final String[] strings;
	/**
	 * Guarded by synchronizing on itself in both create and parse; the contains, put and get steps
	 * must stay inside one block so two threads cannot each insert their own copy.
	 */
	private static ObjectHashSet<DataSource> colorPool;

	static {
		strings = new String[] { xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")) };

		defaultColor = new GrayColor(0.0);
		colorPool = new ObjectHashSet<DataSource>(DataSource.class);
	}

	public static DataSource create(final ColorSpace2 space,
			final double[] components) {
		// The flag is read once at entry, so the counter update at the end follows the mode as it
		// was when the call started.
		boolean debug = DoubleVector.debugMode;
		// UNKNOWN skips the length check and falls to the default branch below, so any non-null
		// array, even an empty one, becomes a RawDataBlock.
		if (components == null
				|| ((space != ColorSpace2.UNKNOWN && components.length != space
						.getComponentsCount()))) {
			throw new IllegalArgumentException(strings[0] + space + components);
		}
		DataSource color;
		switch (space) {
			case RGB:
				color = new RgbColor(components[0], components[1], components[2]);
				break;
			case GRAY:
				color = new GrayColor(components[0]);
				break;
			case CMYK:
				color = new CmykColor(components[0], components[1],
						components[2], components[3]);
				break;
			default:
				color = new RawDataBlock(components);
		}
		synchronized (colorPool) {
			if (!colorPool.contains(color)) {
				colorPool.put(color);
			}
			color = colorPool.get(color);
		}

		if (debug)
			NamedValue2.counter++;
		return color;

	}

	/**
	 * A null or empty name returns defaultColor directly without going through the pool; the
	 * prefixes are tested in the order written, so the first that matches wins.
	 */
	public static DataSource parse(String name) {
		if (name == null || name.isEmpty()) {
			return defaultColor;
		}
		final String tokens[] = name.split(strings[2]);
		DataSource color;
		// The CMYK branch reads only odd tokens 1, 3, 5 and 7, so the split must give at least
		// eight pieces, otherwise an ArrayIndexOutOfBoundsException is thrown; a non-numeric piece
		// throws NumberFormatException.
		if (name.startsWith(strings[4])) {
			color = new CmykColor(Double.parseDouble(tokens[1]),
					Double.parseDouble(tokens[3]), Double
							.parseDouble(tokens[5]),
					Double.parseDouble(tokens[7]));
		} else if (name.startsWith(strings[3])) {
			// Drops the first three characters and the last one; a name of exactly four characters
			// leaves an empty string, which Double.parseDouble rejects.
			color = new GrayColor(Double.parseDouble(name.substring(3, name
					.length() - 1)));
		} else if (name.startsWith(strings[1])) {
			color = new RgbColor(Double.parseDouble(tokens[1]),
					Double.parseDouble(tokens[3]), Double
							.parseDouble(tokens[5]));
		} else {
			// An unrecognised name yields a fresh zero gray that is pooled, unlike defaultColor
			// above.
			color = new GrayColor(0.0);
		}
		synchronized (colorPool) {
			if (!colorPool.contains(color)) {
				colorPool.put(color);
			}
			color = colorPool.get(color);
		}

		return color;
	}

	private ColorFactory() {
	}

	/**
	 * Only a one-character input is pre-masked here, with the same value xorDecode uses for index
	 * 4.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 7);
		}
		return chars;

	}

	/**
	 * Masks the array in place, picking the key by index modulo 5; index 6, for example, uses the
	 * key for 1, which is 94. The result is interned.
	 */
	private static String xorDecode(char[] chars) {

		char[] encChars = chars;

		for (int i = 0, len = encChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encChars[i] = (char) (encChars[i] ^ 103);
					break;
				case 1:
					encChars[i] = (char) (encChars[i] ^ 94);
					break;
				case 2:
					encChars[i] = (char) (encChars[i] ^ 77);
					break;
				case 3:
					encChars[i] = (char) (encChars[i] ^ 37);
					break;
				default:
					encChars[i] = (char) (encChars[i] ^ 7);
					break;
			}
		}
		return new String(encChars).intern();
	}
}
