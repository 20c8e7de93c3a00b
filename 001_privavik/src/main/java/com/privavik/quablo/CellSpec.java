/*
 * An immutable holder of one grid cell's text, row, column and page interval; it stores the given
 * references without copying or checking them.
 */
package com.privavik.quablo;

/**
 * A cell of a grid layer: its text, its place in the grid and its area on the page.
 */
public final class CellSpec {
	private final String content;
	private final int row;
	private final int column;
	private final Interval interval;

	public CellSpec(final String content, final int row, final int column, final Interval interval) {
		this.content = content;
		this.row = row;
		this.column = column;
		this.interval = interval;
	}

	public String getContent() {
		return content;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public Interval getInterval() {
		return interval;
	}
}
