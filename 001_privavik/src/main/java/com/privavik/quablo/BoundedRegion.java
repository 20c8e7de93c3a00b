/*
 * Represents an inclusive rectangle of grid cells bounded by two corner points. The start corner
 * holds the smaller column and the larger row, and the end corner holds the larger column and the
 * smaller row. Callers use it through Interval to test whether a point lies inside, whether
 * another interval fits inside, or whether corners match within an offset. Width and height are
 * reported as differences between the corners, and equality and hashing cover both corners.
 */
package com.privavik.quablo;

public class BoundedRegion implements Interval
{

    /**
     * Corner returned by getEnd, with the largest column and smallest row; taken from the
     * constructor's second argument.
     */
    protected GridPoint                   first;
    /**
     * Corner returned by getStart, with the smallest column and largest row; taken from the
     * constructor's first argument.
     */
    protected GridPoint                   last;
    /**
     * True when assertions are disabled for this class, which switches off the corner-order checks
     * in the constructor.
     */
    private static final boolean assertionsOff;
    public static boolean      debugChecks  = false;
    private static final String[] strings = {
	decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")),
	decodeXor(toXorChars("")),
	decodeXor(toXorChars("")) };

    static
    {
	assertionsOff = !BoundedRegion.class.desiredAssertionStatus();
    }

    /**
     * Expects p1 as the start and p2 as the end. With assertions enabled, p1's column must not
     * exceed p2's and p1's row must not be below p2's, or an AssertionError is thrown; p1 (column
     * 2, row 10) with p2 (column 5, row 4) passes.
     */
    public BoundedRegion(final GridPoint p1, final GridPoint p2) {
	if (!assertionsOff && p1.getColumn() > p2.getColumn()) { throw new AssertionError(String
	    .format(strings[3], p1.getColumn(),
		p2.getColumn())); }
	if (!assertionsOff && p1.getRow() < p2.getRow()) { throw new AssertionError(String
	    .format(strings[2], p1.getRow(),
		p2.getRow())); }
	last = p1;
	first = p2;
    }

    /**
     * Inclusive on every edge: with start (2,10) and end (5,4), the point at column 3, row 7 is
     * accepted, while column 6, row 7 is not.
     */
    @Override public final boolean accepts(final GridPoint point) {
	if (last.getColumn() <= point.getColumn() && last.getRow() >= point.getRow() && first
	    .getColumn() >= point.getColumn() && first.getRow() <= point.getRow()) { return true; }
	return false;
    }

    /**
     * True when src's start and end both fall inside this region's bounds, meaning src is
     * contained; a null src throws IllegalArgumentException.
     */
    @Override public boolean canMerge(final Interval src) {
	if (src == null) { throw new IllegalArgumentException(strings[4]); }
	if (last.getColumn() <= src.getStart().getColumn() && last.getRow() >= src.getStart()
	    .getRow() && first.getColumn() >= src.getEnd().getColumn() && first.getRow() <= src
		.getEnd().getRow()) { return true; }
	return false;
    }

    /**
     * Two regions are equal only if they have the same runtime class and equal corners, with null
     * corners matching only null.
     */
    @Override public boolean equals(final Object obj) {
	if (this == obj) { return true; }
	if (obj == null) { return false; }
	if (getClass() != obj.getClass()) { return false; }
	final BoundedRegion other = (BoundedRegion)obj;

	if (first == null) {
	    if (other.first != null) { return false; }
	} else if (!first.equals(other.first)) { return false; }
	if (last == null) {
	    if (other.last != null) { return false; }
	} else if (!last.equals(other.last)) { return false; }
	return true;
    }

    @Override public final GridPoint getEnd() {
	return first;
    }

    /**
     * Row difference, so rows 10 and 4 give a height of 6.
     */
    @Override public final int getHeight() {
	return last.getRow() - first.getRow();
    }

    @Override public final GridPoint getStart() {
	return last;
    }

    /**
     * Column difference, so columns 2 and 5 give a width of 3.
     */
    @Override public final int getWidth() {
	return first.getColumn() - last.getColumn();
    }

    @Override public int hashCode() {
	final int prime = 31;
	int result = 1;

	result = prime * result + (first == null ? 0 : first.hashCode());
	result = prime * result + (last == null ? 0 : last.hashCode());
	return result;
    }

    /**
     * Both corners must match the other interval's corresponding corners as judged by
     * GridPoint.isWithin with the given offset.
     */
    @Override public boolean canMergeAt(final Interval mytable, final int offset) {
	if (last.isWithin(mytable.getStart(), offset) && first.isWithin(mytable.getEnd(), offset)) { return true; }
	return false;
    }

    @Override public String toString() {
	return strings[0] + last + strings[1] + first;
    }
    private static char[] toXorChars(String s) {
	        final char[] c = s.toCharArray();

	        if (c.length == 1) {
	            c[0] ^= 0x26;
	        }

	        return c;
	    }

	    // Decodes an XOR-obfuscated string literal with a five-character key
	    private static String decodeXor(char[] data) {
	        int len = data.length;

	        for (int i = 0; i < len; i++) {
	            final int kpos = i % 5;
	            final char c = data[i];
	            final char newc;

	            switch (kpos) {
	                case 0:
	                    newc = (char)(c ^ 0x53);
	                    break;
	                case 1:
	                    newc = (char)(c ^ 0x1d);
	                    break;
	                case 2:
	                    newc = (char)(c ^ 0x48);
	                    break;
	                case 3:
	                    newc = (char)(c ^ 0x49);
	                    break;
	                default:
	                    newc = (char)(c ^ 0x26);
	                    break;
	            }

	            data[i] = newc;
	        }

	        return (new String(data)).intern();
	    }
}
