/*
 * Comparator that orders text tokens by the corners of their boxes, choosing a rule from their
 * rotations; any other kind of token is rejected with an IllegalArgumentException. Tokens that
 * overlap enough across their lines are compared on the other axis, in reversed order.
 */
package com.privavik.quablo;

import java.util.Comparator;

/**
 * Comparison policy to sort text tokens by position and rotation.
 * 
 * 
 */
final class ShapeOrderComparator implements Comparator<Token> {
	private static final String ERROR_MESSAGE = decode(unmask(""));

	private ShapeOrderComparator() {
		super();
	}

	@Override
	public int compare(Token s1, final Token s2) {
		if (s1 instanceof TextToken && s2 instanceof TextToken) {
			TextToken t1 = (TextToken) s1;
			TextToken t2 = (TextToken) s2;
			// Overlap must exceed a quarter of the summed heights, so heights 10 and 6 give a
			// threshold of 4.0.
			final double threshold = (t1.getHeight() + t2.getHeight()) / 4.0;
			// This branch is taken whenever either token has ROTATION_0 or ROTATION_180, whatever
			// the other token's rotation.
			if (t1.getRotation() == Layout.ROTATION_0||t2.getRotation() == Layout.ROTATION_0
					||t1.getRotation() == Layout.ROTATION_180||t2.getRotation() == Layout.ROTATION_180) {
				// For y spans 0..10 (t1) and 5..12 (t2), these give 12 - 0 = 12 and 10 - 5 = 5,
				// and since 5 > 4.0 the tokens count as one line.
				final int intersection = t2.getEndCorner().getY() - t1.getStartCorner().getY();
				final int intersection2 = t1.getEndCorner().getY() - t2.getStartCorner().getY();
				if (intersection > 0 && intersection2 > 0 && Math.min(intersection, intersection2) > threshold)
					return Comparisons.compareSecond(t2.getEndCorner(), t1.getEndCorner());
				return Comparisons.compareFirst(t1.getEndCorner(), t2.getEndCorner());
			} else if (t1.getRotation() == Layout.ROTATION_270||t2.getRotation() == Layout.ROTATION_270) {
				// The same overlap test is run on x, here subtracting an end corner from a start
				// corner in each pair.
				final int offsetx = t1.getStartCorner().getX() - t2.getEndCorner().getX();
				final int offsetx2 = t2.getStartCorner().getX() - t1.getEndCorner().getX();
				if (offsetx > 0 && offsetx2 > 0 && Math.min(offsetx, offsetx2) > threshold)
					return Comparisons.compareFirst(t2.getEndCorner(), t1.getEndCorner());
				return Comparisons.compareSecond(t2.getEndCorner(), t1.getEndCorner());
			} else {
				// Any other pair of rotations uses compareFirst on the end corners and breaks ties
				// with compareSecond.
				final int verticalSort = Comparisons.compareFirst(t1.getEndCorner(), t2.getEndCorner());
				if (verticalSort == 0)
					return Comparisons.compareSecond(t1.getEndCorner(), t2.getEndCorner());
				else {
					return verticalSort;
				}
			}
		}
		// Reached only when either argument is not a TextToken.
		throw new IllegalArgumentException(ERROR_MESSAGE);
	}

	/**
	 * First decoding step of a string constant.
	 */
	private static char[] unmask(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x1d;
		}
		return chars;
	}

	/**
	 * Second decoding step of a string constant.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 81;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 29;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
