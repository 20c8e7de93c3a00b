package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import gnu.trove.TIntObjectHashMap;

import java.text.MessageFormat;
import java.util.List;

/**
 * Horizontal and vertical lines indexed by position, used to check grid positions.
 */
final class ConstraintGraph {
	private static final String[] STRINGS = {decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask(""))};

	/**
	 * Build a constraint graph.
	 *
	 * @param horizontalLines the horizontal Lines.
	 * @param verticalLines the vertical Lines
	 * @param lineWidth the width of thickest lines
	 * @param xs xs for columns
	 * @param ys ys for rows.
	 * @return the cosntraint graph
	 */
	public static ConstraintGraph build(final List<LineShape> horizontalLines, final List<LineShape> verticalLines, final int lineWidth, List<Integer> xs, List<Integer> ys) {
		final TIntObjectHashMap<RangeSet> h = newMap();
		final TIntObjectHashMap<RangeSet> v = newMap();
		for (final LineShape l : horizontalLines) {
			switch (l.getOrientation()) {
			case HORIZONTAL:
				{
					final GridPoint p = l.getStartPoint();
					final int left = p.getColumn();
					final GridPoint p1 = l.getEndPoint();
					final int right = p1.getColumn();
					getOrCreate(v, p.getRow(), lineWidth).addRangeWithMargin(left, right);
				}
				break;
			default:break;
			}
		}
		for (final LineShape l : verticalLines) {
			switch (l.getOrientation()) {
			case VERTICAL:
				{
					final GridPoint p = l.getStartPoint();
					final int top = p.getRow();
					final GridPoint p1 = l.getEndPoint();
					final int bottom = p1.getRow();
					getOrCreate(h, p.getColumn(), lineWidth).addRangeWithMargin(bottom, top);
				}
				break;
			default:break;
			}
		}
		return new ConstraintGraph(xs, ys, h, v);
	}

	/**
	 * Add a map to a builder.
	 * @param b builder
	 * @param x map
	 */
	private static void appendMap(final StringBuilder b, final TIntObjectHashMap<RangeSet> x) {
		//noinspection unchecked
		x.forEachEntry(new EntryAppender(b));
	}

	/**
	 * Return or create a vector.
	 *
	 * @param index index
	 * @return a vector
	 */
	private static RangeSet getOrCreate(final TIntObjectHashMap<RangeSet> m, final int index, final int lineWidth) {
		RangeSet v = m.get(index);
		if (v == null) {
			v = new RangeSet(lineWidth);
			m.put(index, v);
		}
		return v;
	}

	/**
	 * Answer if 2 grid positions are linked via a line.
	 * @param m map
	 * @param index index of line
	 * @param pos1 position 1
	 * @param pos2 position2
	 * @return true if linked
	 */
	private static boolean isLinked(final TIntObjectHashMap<RangeSet> m, final int index, final int pos1, final int pos2) {
		final RangeSet v = m.get(index);
		return v == null ? false : v.contains(pos1, pos2);
	}

	/**
	 * Answer if 2 grid positions are blocked by a line.
	 * @param m map
	 * @param index1 index of the first line
	 * @param index2 index of the second line
	 * @param pos1 position x or y in first dimension
	 * @param pos2 position x or y in second dimension
	 * @return answer
	 */
	private static boolean isBlocked(final TIntObjectHashMap<RangeSet> m, final int index1, final int index2, final int pos1, final int pos2) {
		return isLinked(m, index1, pos1, pos2) && isLinked(m, index2, pos1, pos2);
	}

	/**
	 * Construct an empty map.
	 */
	private static <K> TIntObjectHashMap<K> newMap() {
		return new TIntObjectHashMap<K>();
	}

	/**
	 * Constructor.
	 *
	 * @param xs xs for columns
	 * @param ys ys for rows.
	 */
	private ConstraintGraph(final List<Integer> xs, final List<Integer> ys, final TIntObjectHashMap<RangeSet> horizontalVectors, final TIntObjectHashMap<RangeSet> verticalVectors) {
		super();
		this.horizontal = horizontalVectors;
		this.vertical = verticalVectors;
		this.xs = xs;
		this.ys = ys;
	}

	/**
	 * horizontal vectors.
	 */
	private final TIntObjectHashMap<RangeSet> horizontal;
	/**
	 * vertical vectors.
	 */
	private final TIntObjectHashMap<RangeSet> vertical;

	private final List<Integer> xs, ys;

	@Override
	public String toString() {
		final StringBuilder b = new StringBuilder();
		b.append(STRINGS[1]);
		appendMap(b, horizontal);
		b.append("\n");
		b.append(STRINGS[0]);
		appendMap(b, vertical);
		return b.toString();
	}

	/**
	 * Answer if the grid positions are consistent with the data.
	 *
	 * @param row1 row of first position
	 * @param col1 column of first position
	 * @param row2 row of second position
	 * @param col2 column of second position
	 */
	boolean isConsistent(final int row1, final int col1, final int row2, final int col2) {
		final int x1 = xs.get(col1);
		final int x2 = xs.get(col2);
		assert x1 <= x2 : MessageFormat.format(Messages.getMessage(STRINGS[2]), x1, x2);
		final int y1 = ys.get(row1);
		final int y2 = ys.get(row2);
		assert y1 >= y2 : MessageFormat.format(Messages.getMessage(STRINGS[3]), y1, y2);
		return isBlocked(horizontal, x1, x2, y2, y1) && isBlocked(vertical, y2, y1, x1, x2);
	}

	/**
	 * First decoding step of a string constant.
	 */
	private static char[] unmask(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x12;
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
					key = 55;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 72;
					break;
				default:
					key = 18;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
