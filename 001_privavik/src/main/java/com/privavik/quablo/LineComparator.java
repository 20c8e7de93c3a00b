/*
 * HORIZONTAL passes its arguments to Comparisons.compareSecond in swapped order, which reverses
 * that comparison. VERTICAL passes them to compareFirst as given. Both compare start points only.
 */
package com.privavik.quablo;

import java.util.Comparator;

/**
 * Orders the lines of a grid: horizontal lines from top to bottom, vertical lines from left to right.
 */
public enum LineComparator implements Comparator<LineShape> {
	HORIZONTAL {
		@Override
		public int compare(final LineShape first, final LineShape second) {
			return Comparisons.compareSecond(second.getStart(), first.getStart());
		}
	},
	VERTICAL {
		@Override
		public int compare(final LineShape first, final LineShape second) {
			return Comparisons.compareFirst(first.getStart(), second.getStart());
		}
	}
}
