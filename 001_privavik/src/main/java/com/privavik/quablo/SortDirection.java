/*
 * Reverses the natural Integer order. compare(1, 2) returns a positive number, so larger values
 * sort first.
 */
package com.privavik.quablo;

import java.util.Comparator;

/**
 * Sort order of grid coordinates.
 */
public enum SortDirection implements Comparator<Integer> {
	DESCENDANT;

	@Override
	public int compare(final Integer first, final Integer second) {
		return second.compareTo(first);
	}
}
