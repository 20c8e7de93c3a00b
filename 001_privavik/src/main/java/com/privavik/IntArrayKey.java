/*
 * Value key made of two int arrays and two ints, compared and hashed by content. It turns into
 * text by packing its fields into one BigInteger through Validator and passing that to
 * Validator.formatChecked; fromString goes the other way through one shared HardwareKeyFactory.
 */
package com.privavik;

import java.math.BigInteger;
import java.util.Arrays;

public final class IntArrayKey {

	private static final HardwareKeyFactory codec = new HardwareKeyFactory();

	private final int order;
	private final int[] upper;
	private final int[] lower;
	private final int scale;

	public static IntArrayKey fromString(final String code) {
		return codec.parse(code);
	}

	/**
	 * Parameter order differs from field order: cs becomes order and mo becomes scale. Both arrays
	 * are cloned, so later changes to the caller's arrays do not reach the key.
	 */
	IntArrayKey(final int[] ls, final int[] us, final int cs, final int mo) {
		this.lower = ls.clone();
		this.order = cs;
		this.scale = mo;
		this.upper = us.clone();
	}

	/**
	 * Encodes a string from the content of this key array.
	 * 
	 * @return the encoded string
	 */
	public String encode() {
		return Validator.formatChecked(toBigInteger());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IntArrayKey other = (IntArrayKey) obj;
		if (order != other.order)
			return false;
		if (!Arrays.equals(lower, other.lower))
			return false;
		if (!Arrays.equals(upper, other.upper))
			return false;
		return scale == other.scale;
	}

	/**
	 * @return the formerly read parameter <code>cs</code>
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @return the formerly read parameter <code>us</code>
	 */
	public int[] getUpper() {
		return upper;
	}

	/**
	 * @return the formerly read parameter <code>ls</code>
	 */
	public int[] getLower() {
		return this.lower;
	}

	/**
	 * @return the formerly read parameter <code>mo</code>
	 */
	public int getScale() {
		return scale;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + order;
		result = prime * result + Arrays.hashCode(lower);
		result = prime * result + Arrays.hashCode(upper);
		return prime * result + scale;
	}

	@Override
	public String toString() {
		// Re-encodes on every call; nothing is cached.
		return encode();
	}

	private BigInteger toBigInteger() {
		final BigInteger n = BigInteger.ZERO;
		// Appends, starting from zero, in a fixed order: order, scale, lower, then upper. Changing
		// this order changes every encoded string.
		return Validator.appendInts(Validator.appendInts(Validator.appendInt(Validator.appendInt(n, order), scale), lower), upper);
	}

	byte[] toByteArray2() {
		// BigInteger.toByteArray gives the minimal big-endian two's-complement bytes of that
		// number.
		return toBigInteger().toByteArray();
	}

}
