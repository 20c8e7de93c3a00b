/*
 * A page element area held as two corners: the start corner has the smaller column and the larger
 * row, the end corner the larger column and the smaller row. accepts, the merge checks and the
 * size getters all rely on that layout. Ordering falls back to the end corner when TokenComparator
 * calls two tokens equal. Each shape also keeps a parent token and a node kind that are set from
 * outside.
 */
package com.privavik.quablo;

/**
 * Base of every page element: the area between its start (top-left) and end (bottom-right)
 * corners, the element it belongs to and the class the detection gave it.
 */
public abstract class BaseShape implements Token {
	public static boolean flipped;

	protected GridPoint start;
	protected GridPoint end;
	private Token parent;
	private NodeKind kind;

	protected BaseShape(final GridPoint start, final GridPoint end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public boolean accepts(final GridPoint point) {
		// Inclusive on all four edges; e.g. start (2,10) and end (8,4) as (column,row) accept
		// (5,7) and (8,4) but not (9,7).
		return start.getColumn() <= point.getColumn() && start.getRow() >= point.getRow()
				&& end.getColumn() >= point.getColumn() && end.getRow() <= point.getRow();
	}

	@Override
	public boolean canMerge(final Interval other) {
		// Testing only the two corners of other is enough because both areas are axis-aligned
		// rectangles.
		return accepts(other.getStart()) && accepts(other.getEnd());
	}

	@Override
	public GridPoint getStart() {
		return start;
	}

	@Override
	public GridPoint getEnd() {
		return end;
	}

	@Override
	public int getHeight() {
		return start.getRow() - end.getRow();
	}

	@Override
	public int getWidth() {
		return end.getColumn() - start.getColumn();
	}

	@Override
	public boolean canMergeAt(final Interval other, final int offset) {
		// Near-match test: each corner must lie within offset of the matching corner of other, as
		// GridPoint.isWithin measures it.
		return start.isWithin(other.getStart(), offset) && end.isWithin(other.getEnd(), offset);
	}

	@Override
	public int compareTo(final Token other) {
		final int result = TokenComparator.INSTANCE.compare(this, other);
		if (result != 0) {
			return result;
		}
		// Breaks ties on the end corners through Coordinate, so shapes that share a
		// TokenComparator rank still get a stable order.
		return new Coordinate(end).compareTo(new Coordinate(other.getEnd()));
	}

	@Override
	public Token copy() {
		return parent;
	}

	@Override
	public void attach(final Token item) {
		parent = item;
	}

	@Override
	public void setKind(final NodeKind type) {
		kind = type;
	}

	@Override
	public NodeKind kind() {
		return kind;
	}
}
