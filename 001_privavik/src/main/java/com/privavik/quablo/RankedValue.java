/*
 * An IntRange ordered only by maximum rank: compareTo returns -1, 0 or 1 from comparing getMaxRank
 * values and ignores every other property.
 */
package com.privavik.quablo;

public final class RankedValue extends IntRange {
	public RankedValue(final int firstValue, final int lastValue) {
		super(firstValue, lastValue);
	}

	@Override
	public int compareTo(final Ranked o) {
		if (getMaxRank() < o.getMaxRank())
			return -1;
		if (getMaxRank() > o.getMaxRank())
			return 1;
		return 0;
	}
}
