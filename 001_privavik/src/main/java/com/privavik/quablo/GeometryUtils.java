/*
 * Static geometry helpers for tokens, each described by a start and end GridPoint, where the start
 * holds the lower column and the higher row. They test containment and overlap with margins, merge
 * one token's box into another's, and format stack traces. Overlap checks go public method to
 * boxesOverlap to axisOverlap to inRangeWithMargin.
 */
package com.privavik.quablo;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

public final class GeometryUtils {
	/**
	 * True only when both corners of t2 lie inside t1's box widened by the margins. Example: t1
	 * (col 0, row 10) to (10, 0), t2 (2, 8) to (12, 3), marginX 1 gives 12 > 11, so false; marginX
	 * 2 gives true.
	 */
	public static boolean intersects(Token t1, Token t2, double marginX,
			double marginY) {
		GridPoint a1 = t1.getStart();
		GridPoint a2 = t1.getEnd();
		GridPoint b1 = t2.getStart();
		GridPoint b2 = t2.getEnd();

		// Row bounds are passed end-first because the end point holds the smaller row.
		if (inRangeWithMargin(b1.getRow(), a2.getRow(), a1.getRow(), marginY)
				&& inRangeWithMargin(b2.getRow(), a2.getRow(), a1.getRow(),
						marginY)) {
			return inRangeWithMargin(b1.getColumn(), a1.getColumn(),
					a2.getColumn(), marginX)
					&& inRangeWithMargin(b2.getColumn(), a1.getColumn(),
							a2.getColumn(), marginX);
		}
		return false;

	}

	public static boolean inRange(int i, int min, int max) {
		return i >= min && i <= max;
	}

	/**
	 * Widens both ends of [min, max] by margin; for example, i=3, min=5, margin=2 passes because
	 * 3+2 >= 5.
	 */
	public static boolean inRangeWithMargin(int i, int min, int max,
			double margin) {
		return i + margin >= min && i <= max + margin;
	}

	public static boolean overlaps(Token t1, Token t2, double marginX,
			double marginY) {
		return overlapsVertically(t1, t2, marginY)
				&& overlapsHorizontally(t1, t2, marginX);
	}

	/**
	 * Compares column spans only, as closed intervals, so spans [0,5] and [5,9] count as
	 * overlapping because they touch.
	 */
	public static boolean rangesOverlap(Token t1, Token t2) {
		int c0 = t1.getStart().getColumn();
		int c1 = t2.getStart().getColumn();
		int c2 = t1.getEnd().getColumn();
		int c3 = t2.getEnd().getColumn();
		// Testing endpoints in both directions also catches one span lying wholly inside the
		// other.
		if (inRange(c0, c1, c3) || inRange(c2, c1, c3) || inRange(c1, c0, c2)
				|| inRange(c3, c0, c2)) {
			return true;
		}
		return false;
	}

	public static boolean overlapsHorizontally(Token t1, Token t2, double margin) {
		return boxesOverlapX(t1.getStart(), t1.getEnd(), t2.getStart(),
				t2.getEnd(), margin);
	}

	public static boolean overlapsVertically(Token t1, Token t2, double margin) {
		return boxesOverlapY(t1.getStart(), t1.getEnd(), t2.getStart(),
				t2.getEnd(), margin);
	}

	public static String formatStackTrace(StackTraceElement[] stackTrace) {
		StringBuilder builder = new StringBuilder();
		// A leading header, then the elements' toString values joined with a separator, both taken
		// from the strings table, then a newline.
		builder.append(strings[1]);
		builder.append(Joiner.on(strings[0]).join(stackTrace));
		builder.append("\n");
		return builder.toString();
	}

	public static List<Token> toList(ItemList tokens) {
		// Copies by iterating the collection into a new ArrayList.
		return Lists.newArrayList(tokens);
	}

	public static List<Token> toList(SortedItemSet tokens) {
		return Lists.newArrayList(tokens);
	}

	/**
	 * Grows t1 in place to the bounding box of both tokens by moving the points its getters
	 * return, leaving t2 untouched. Example: t1 (2,9)-(6,4) merged with t2 (0,7)-(8,1) becomes
	 * (0,9)-(8,1).
	 */
	public static void mergeInto(Token t1, Token t2) {
		// The debug flag is read once, before any point changes.
		boolean gatherStats = DebugFlags.enabled;
		GridPoint a = t1.getEnd();
		GridPoint b = t2.getEnd();
		int column = Math.max(b.getColumn(), a.getColumn());
		int row = Math.min(b.getRow(), a.getRow());
		GridPoint c = t1.getStart();
		GridPoint d = t2.getStart();
		c.setLocation(Math.min(d.getColumn(), c.getColumn()),
				Math.max(d.getRow(), c.getRow()));
		a.setLocation(column, row);
		if (gatherStats) {
			NamedValue2.counter++;
		}
	}

	private static boolean axisOverlapX(GridPoint p1, GridPoint p2,
			GridPoint start, GridPoint end, double margin) {
		int xMin = start.getColumn();
		int xMax = end.getColumn();
		if (inRangeWithMargin(p1.getColumn(), xMin, xMax, margin))
			return true;
		if (inRangeWithMargin(p2.getColumn(), xMin, xMax, margin))
			return true;
		return false;
	}

	private static boolean axisOverlapY(GridPoint p1, GridPoint p2,
			GridPoint start, GridPoint end, double margin) {
		// Start gives the upper row bound and end the lower, matching the row order used in
		// mergeInto.
		int yMax = start.getRow();
		int yMin = end.getRow();
		if (inRangeWithMargin(p1.getRow(), yMin, yMax, margin))
			return true;
		if (inRangeWithMargin(p2.getRow(), yMin, yMax, margin))
			return true;
		return false;
	}

	private static boolean boxesOverlapX(GridPoint p1, GridPoint p2,
			GridPoint b1, GridPoint b2, double margin) {
		// Tried both ways, so a box that holds neither corner column of the other still counts;
		// for example, spans [0,10] and [3,4] match on the second call.
		return axisOverlapX(p1, p2, b1, b2, margin)
				|| axisOverlapX(b1, b2, p1, p2, margin);
	}

	private static boolean boxesOverlapY(GridPoint p1, GridPoint p2,
			GridPoint b1, GridPoint b2, double margin) {
		return axisOverlapY(p1, p2, b1, b2, margin)
				|| axisOverlapY(b1, b2, p1, p2, margin);
	}

	private GeometryUtils() {
	}

	private static final String[] strings = {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

	/**
	 * A one-character input gets an extra XOR before xorDecode runs.
	 */
	private static char[] toXorChars(final String endoded) {
		char[] decoded = endoded.toCharArray();
		if (decoded.length == 1) {
			decoded[0] ^= 28;
		}
		return decoded;
	}

	private static String xorDecode(final char[] buffer) {
		for (int i = 0, bufferLen = buffer.length; i < bufferLen; i++) {
			// The key for each char depends on its index mod 5; the result is interned.
			buffer[i] ^= i % 5 == 0 ? 74 : i % 5 == 1 ? 113
					: i % 5 == 2 ? 62 : i % 5 == 3 ? 40 : 28;
		}
		return new String(buffer).intern();
	}

}
