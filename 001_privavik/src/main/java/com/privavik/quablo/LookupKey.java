/*
 * Value key made of three ints, a name and an optional Interval. equals and hashCode use only
 * style, name and width, so height and depth are carried but ignored, and keys differing only in
 * those are equal and hash alike.
 */
package com.privavik.quablo;

public final class LookupKey {
	private final Interval style;
	private final String name;
	private final int width;
	private final int height;
	private final int depth;

	public LookupKey(int width, int height, int depth, String string) {
		// Without a style the key holds null, which equals only another key whose style is null.
		this(width, height, depth, string, null);
	}

	public LookupKey(int width, int height, int depth, String string, Interval color) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.name = string;
		this.style = color;

	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LookupKey other = (LookupKey) obj;
		if (style == null) {
			if (other.style != null)
				return false;
		} else if (!Comparisons.sameKey(style, other.style))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (width != other.width)
			return false;
		return true;
	}

	public Interval getStyle() {
		return style;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDepth() {
		return depth;
	}

	@Override
	public int hashCode() {
		final boolean toggled = SharedFlags.toggled;
		final int prime = 31;
		int result = 1;
		// For hashing to agree with equals, intervals that sameKey treats as the same must return
		// equal hashCode values.
		result = prime * result + ((style == null) ? 0 : style.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + width;
		// When NamedValue2.counter is nonzero, each hash call also flips SharedFlags.toggled.
		if (NamedValue2.counter != 0)
			SharedFlags.toggled = !toggled;
		return result;
	}

	@Override
	public String toString() {
		// Only the name and the style appear in the text; the three ints are left out.
		return strings[0] + name + strings[1] + style;
	}

	private static final String[] strings = {decrypt(xorChars("")),

	decrypt(xorChars("")),

	};

	private static char[] xorChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 3);
		}
		return chars;
	}

	private static String decrypt(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++) {
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 58 : i % 5 == 1 ? 109 : i % 5 == 2 ? 43 : i % 5 == 3 ? 81 : 0x3));
		}
		return new String(chars).intern();
	}
}
