package com.privavik.quablo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Point in a 2-dimensional grid with {@code int} coordinates.
 */
public final class GridPoint implements Comparable<GridPoint> {

	private static final String formatString;

	private static Pattern coordPattern;

	static {

		formatString = fromKeyChars(toKeyChars(""));

		coordPattern = Pattern.compile(fromKeyChars(toKeyChars("")));

	}

	private int column;

	private int row;

	/**
	 * Creates point in grid origin
	 */
	public GridPoint() {

		column = row = 0;

	}

	/**
	 * creates new point at column, row
	 * @param column the column
	 * @param row the row
	 */
	public GridPoint(int column, int row) {

		this.column = column;

		this.row = row;

	}

	/**
	 * creates a new point from an existing one
	 *
	 * @param p the point to copy
	 */
	public GridPoint(final GridPoint p) {

		this.column = p.getColumn();

		this.row = p.getRow();

	}

	/**
	 * creates point from a string
	 * @param coordinates
	 */
	public GridPoint(String coordinates) {

		Matcher matcher = coordPattern.matcher(coordinates);

		if (matcher.matches()) {

			try {

				column = Integer.parseInt(matcher.group(1));

				row = Integer.parseInt(matcher.group(2));

			} catch (NumberFormatException e) {

				throw new IllegalArgumentException(e);

			}

		}

	}

	@Override
	public int compareTo(GridPoint p) {

		int result = Comparisons.compareInts(row, p.row);

		if (result == 0) {

			return Comparisons.compareInts(p.column, column);

		}

		return result;

	}

	@Override
	public boolean equals(Object obj) {


		if (this == obj) {

			return true;

		}

		if (obj == null) {

			return false;

		}

		if (getClass() != obj.getClass()) {

			return false;

		}

		GridPoint other = (GridPoint) obj;

		if (column != other.column) {

			return false;

		}

		if (row != other.row) {

			return false;

		}

		return true;


	}

	/**
	 * Tells whether or not the given {@code GridPoint} lies within the
	 * given displacement of this point on both axes.
	 *
	 * @param point Another {@code GridPoint}
	 * @param displacement allowed distance on each axis
	 *
	 * @return {@code true} if {@code point} is within the given distance
	 * of {@code this}; otherwise, {@code false}.
	 */
	public boolean isWithin(GridPoint point, int displacement) {

		if (point != null) {

			if (point.column >= column - displacement && point.column <= column + displacement//
					&& point.row <= row + displacement && point.row >= row - displacement) {

				return true;

			}

		}

		return false;

	}

	public int getColumn() {

		return column;

	}

	public int getX() {

		return column;

	}

	public int getY() {

		return row;

	}

	public int getRow() {

		return row;

	}

	@Override
	public int hashCode() {

		boolean flag = BoundedRegion.debugChecks;

		final int prime = 31;

		int result = 1;

		long temp;

		temp = Double.doubleToLongBits(column);

		result = prime * result + (int) (temp ^ temp >>> 32);

		temp = Double.doubleToLongBits(row);

		result = prime * result + (int) (temp ^ temp >>> 32);

		if (NamedValue2.counter != 0) {

			BoundedRegion.debugChecks = !flag;

		}

		return result;

	}

	public void setLocation(int column, int row) {

		setColumn(column);

		setRow(row);

	}

	/**
	 * move this point to given coordinates
	 *
	 * @param point the point whose coordinates are copied
	 */
	public void setLocation(GridPoint point) {

		setLocation(point.getColumn(), point.getRow());

	}

	public void setColumn(int column) {

		this.column = column;

	}

	public void setRow(int row) {

		this.row = row;

	}

	@Override
	public String toString() {

		return String.format(formatString, column, row);

	}

	/**
	 * Translates this point by adding the given offsets to its coordinates
	 *
	 * @param columnTranslate offset added to the column
	 * @param rowTranslate offset added to the row
	 */
	public void translate(int columnTranslate, int rowTranslate) {

		setColumn(this.column + columnTranslate);

		setRow(this.row + rowTranslate);

	}

	// first step of decoding an encoded string constant
	private static char[] toKeyChars(String str) {

		char[] arr = str.toCharArray();

		if (arr.length == 1) {

			arr[0] = (char) (arr[0] ^ 2);

		}

		return arr;

	}

	// XORs each character with a repeating five-value key
	private static String fromKeyChars(char[] arr) {

		for (int i = 0, n = arr.length; i < n; i++) {

			char c = arr[i];

			switch (i % 5) {

			case 0:

				c = (char) (c ^ 23);

				break;

			case 1:

				c = (char) (c ^ 103);

				break;

			case 2:

				c = (char) (c ^ 7);

				break;

			case 3:

				c = (char) (c ^ 20);

				break;

			default:

				c = (char) (c ^ 2);

				break;

			}

			arr[i] = c;

		}

		return new String(arr).intern();

	}

}
