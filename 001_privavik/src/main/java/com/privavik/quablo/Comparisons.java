package com.privavik.quablo;

public final class Comparisons {

	private Comparisons() {
	}
	/**
	 * Check if two interval are the same.
	 *
	 * @param first First Interval to compare
	 * @param second Second to compare
	 * @return {@code true} if same interval
	 */
	public static boolean sameKey(Interval first, Interval second) {
		if (first == null || second == null)
			return false;
		
		return first.getStart().equals(second.getStart())
				&& first.getEnd().equals(second.getEnd());
	}

	public static int compareInts(int first, int second) {
		if (first < second)
			return -1;
		else if (first == second)
			return 0;
		
		return 1;
	}

	public static int compareFirst(GridPoint first, GridPoint second) {
		return compareInts(first.getColumn(), second.getColumn());
	}
	
	public static int compareSecond(GridPoint first, GridPoint second) {
		return compareInts(first.getRow(), second.getRow());
	}
}
