/*
 * Abstract shape spanning two grid points that always reports itself blank and prints as its type
 * followed by both endpoints' column and row. Its toString also toggles the shared static
 * BaseShape.flipped flag whenever NamedValue2.counter is nonzero, so calling it can change state
 * that other shapes see.
 */
package com.privavik.quablo;

public abstract class AbstractLink extends BaseShape {

	// Fields -------------------------------------------------------------

	private static final String[] strings = {
			xorDecode(toXorChars("")), xorDecode(toXorChars(""))
	};

	// Construction -------------------------------------------------------

	public AbstractLink(final GridPoint start, final GridPoint end) {

		super(start, end);
	}

	// Methods ------------------------------------------------------------

	@Override
	public final boolean isBlank() {

		return true;
	}

	@Override
	public String toString() {

		// The flag is captured before the string is built, so the toggle below inverts the value
		// seen on entry.
		final boolean c = BaseShape.flipped;

		// Column and row are joined with no separator, so column 2 and row 5 print as 25.
		final String ret = type() + strings[1] + start.getColumn() + "" + start.getRow() + strings[0]
				+ end.getColumn() + "" + end.getRow() + "";
		if (NamedValue2.counter != 0) {
			BaseShape.flipped = !c;
		}

		return ret;
	}

	// ---------------------------------------------------------------------

	private static char[] toXorChars(final String src) {

		final char[] c = src.toCharArray();
		// Only a one-character input is flipped here, with the same key xorDecode applies at
		// position 4.
		if (c.length == 1) {
			c[0] ^= '\007';
		}
		return c;
	}

	/**
	 * XORs each character in place with a key chosen by j % 5 and interns the result; a
	 * seven-character input uses keys 0, 1, 2, 3, 4, 0, 1.
	 */
	private static String xorDecode(final char[] encoded) {
		final int len = encoded.length;
		final char[] buf = encoded;
		for (int j = 0; j < len; j++) {
			buf[j] ^= j % 5 == 0 ?
					'(' :
					j % 5 == 1 ?
							':' :
							j % 5 == 2 ?
									'W' :
									j % 5 == 3 ?
											';' :
											'\007';
		}
		return new String(buf).intern();
	}
}
