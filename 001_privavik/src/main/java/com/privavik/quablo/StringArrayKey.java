/*
 * Wraps an array so that two keys holding equal elements in the same order are equal and hash
 * alike. This lets the array's contents serve as a hash key.
 */
package com.privavik.quablo;

import java.util.Arrays;

/**
 * A string array compared by its contents, as {@link StringInterner} keeps it.
 */
final class StringArrayKey {

	/**
	 * The array is kept as given and is also returned by getValues. Changing its elements
	 * afterwards changes equals and hashCode while the key sits in a map.
	 */
	private final String[] values;

	StringArrayKey(final String[] values) {
		this.values = values;
	}

	String[] getValues() {
		return values;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		return Arrays.equals(values, ((StringArrayKey) obj).values);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}
}
