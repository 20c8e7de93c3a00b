/*
 * Base for wrappers around one value fixed at construction. equals and hashCode both take in the
 * runtime class and the value, so they stay consistent.
 */
package com.privavik.quablo;

/**
 * Holds a single value; equality depends on the runtime class and the value.
 * 
 * @param <T> the type of the value
 */
abstract class ValueHolder<T> {
	private final T value;

	protected ValueHolder(T value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: different subclasses holding the same value are never equal.
		if (getClass() != obj.getClass())
			return false;
		ValueHolder<?> other = (ValueHolder<?>) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public T getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes in the class hash to match the class check in equals; a null value adds 0.
		result = prime * result + getClass().hashCode();
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// Passes the simple class name, the value and the full class name to the template, in that
		// order.
		return String.format(template, getClass().getSimpleName(), getValue(), getClass().getName());
	}

	private final static String template = decode(toChars(""));
	
	private static char[] toChars(String indexed) {
		char[] chars = indexed.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x14;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a mask chosen by index modulo 5 and returns the interned
	 * string.
	 */
	private static String decode(final char[] encoded) {
		final char[] buff = encoded;
		for (int i = 0, m = buff.length; i < m; i++) {
			char previous = buff[i];
			int mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x2;
				break;
			case 1:
				mask = 0x62;
				break;
			case 2:
				mask = 0x1;
				break;
			case 3:
				mask = 0x3b;
				break;
			default:
				mask = 0x14;
			}
			buff[i] = (char) (previous ^ mask);
		}
		return new String(buff).intern();
	}

}
