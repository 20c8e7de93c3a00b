/*
 * Mutable record of a kind, title, subtitle, index, label and count with plain getters and
 * setters. toString joins only the index and the kind, around the static text string.
 */
package com.privavik.quablo;

class ItemDescriptor {

	private int kind;
	private String title;
	private String subtitle;
	/**
	 * Stays -1 until setIndex is called, so a fresh descriptor prints -1, the text, and then kind
	 * 0.
	 */
	private int index = -1;
	private String label;
	private int count;
	private static final String text = xorDecode(toXorChars(""));
	// Construction ----------------------------------------------------

	public ItemDescriptor() {

		;
	}

	public int getKind() {
		return kind;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count;
	}

	public void setKind(final int kind) {
		this.kind = kind;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	@Override
	public String toString() {

		// index is converted to a string first, so no integer addition happens: index 3 and kind 2
		// give 3, the text, and then 2.
		return index + text + kind;
	}

	private static char[] toXorChars(final String src) {

		final char[] c = src.toCharArray();
		if (c.length == 1) {
			c[0] ^= 21;
		}
		return c;
	}

	private static String xorDecode(final char[] encoded) {
		final int len = encoded.length;
		final char[] buf = encoded;
		for (int j = 0; j < len; j++) {
			// Each character is XORed in place with a key chosen by its position modulo 5;
			// interning makes equal results share one instance.
			buf[j] ^= j % 5 == 0 ?
					'\037' :
					j % 5 == 1 ?
							'\''
									:
							j % 5 == 2 ?
									'9' :
									j % 5 == 3 ?
											'Z' :
											21;
		}
		return new String(buf).intern();
	}
}
