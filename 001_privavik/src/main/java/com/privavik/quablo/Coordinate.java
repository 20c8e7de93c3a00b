/*
 * Wraps a GridPoint so it can be sorted and used as a hash key. Ordering is by row descending,
 * then column ascending, and equality means that ordering returns zero.
 */
package com.privavik.quablo;

public final class Coordinate implements Comparable<Coordinate> {
	private final GridPoint point;

	public Coordinate(GridPoint point) {
		this.point = point;
	}

	@Override
	public int compareTo(Coordinate o) {
		// The operands are swapped on purpose: comparing o's row to this row sorts higher rows
		// first, so row 5 comes before row 2.
		int stage1 = Integer.valueOf(o.point.getRow()).compareTo(Integer.valueOf(point.getRow()));
		if (stage1 == 0) {
			return Integer.valueOf(point.getColumn()).compareTo(Integer.valueOf(o.point.getColumn()));
		} else {
			return stage1;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Coordinate))
			return false;
		else {
			// Equal means same row and same column, which matches what hashCode mixes, so equal
			// objects hash alike.
			if (compareTo((Coordinate) obj) == 0)
				return true;
			return false;
		}
	}

	public int getX() {
		return point.getColumn();
	}

	public int getY() {
		return point.getRow();
	}

	@Override
	public int hashCode() {
		final boolean b = BoundedRegion.debugChecks;
		final int n = 31;
		int n2 = 1;
		// Each int is widened to a double and mixed the way Double hashes, over column then row
		// with multiplier 31.
		long doubleToLongBits = Double.doubleToLongBits(point.getColumn());
		int n3 = n * n2 + (int) (doubleToLongBits ^ doubleToLongBits >>> 32);
		final long doubleToLongBits2 = Double.doubleToLongBits(point.getRow());
		final int n4 = n * n3 + (int) (doubleToLongBits2 ^ doubleToLongBits2 >>> 32);
		// When BoundedRegion.debugChecks is set, every hash call also increments
		// NamedValue2.counter.
		if (b)
			NamedValue2.counter++;
		return n4;
	}

	@Override
	public String toString() {
		return new StringBuilder().append(point.getColumn()).append(":").append(point.getRow()).toString();
	}
}
