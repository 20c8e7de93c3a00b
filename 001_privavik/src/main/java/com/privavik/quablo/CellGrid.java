package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.Collections;

/**
 * Holds a grid of cells.
 */
public final class CellGrid
{
	/**
	 * the inner cells.
	 */
	private final PageSpec[][] cells;
	private static final boolean ready;
	private static final String[] strings = new String[] {
		CellGrid.decodeChars (CellGrid.decodeString ("")), CellGrid
			.decodeChars (CellGrid
				.decodeString ("")),
		CellGrid.decodeChars (CellGrid
			.decodeString ("")),
		CellGrid.decodeChars (CellGrid
			.decodeString ("")),
		CellGrid.decodeChars (CellGrid
			.decodeString ("")), CellGrid
			.decodeChars (CellGrid.decodeString ("")) };

	static
	{
		ready = LicenseManager.hasEdition ();
	}

	/**
	 * Creates a new grid of the specified cells. Without an edition only the
	 * first rows are copied and two message cells are appended.
	 * 
	 * @param cells
	 *            the copy source.
	 */
	public CellGrid (final PageSpec[][] cells)
	{
		if (CellGrid.ready || cells.length == 0)
		{
			this.cells = cells;
		}
		else
		{
			// keep the first rows and append two message cells
			final int numColumns = cells[0].length;
			this.cells = new PageSpec[Math.max (cells.length / 2 + 2, 3)][numColumns];
			final String trialTitle = Messages
				.getMessage (CellGrid.strings[4]);
			final String trialText = Messages
				.getMessage (CellGrid.strings[1]);
			final int CELL_TEXT_SIZE = 16;
			final OcrOptions highlightedText = new OcrOptions (0,
				trialText.length (), false, true, CELL_TEXT_SIZE,
				new RgbColor (0.61, 0.00, 0.22),
				CellGrid.strings[0]);
			final OcrOptions highlightedTitle = new OcrOptions (0,
				trialTitle.length (), false, true, CELL_TEXT_SIZE,
				new RgbColor (0.61, 0.00, 0.22),
				CellGrid.strings[0]);
			final PageSpec trialTitleCell = new PageSpec (
				trialTitle,
				CellGrid.strings[3] + trialTitle
					+ CellGrid.strings[5],
				Collections.singletonList (highlightedTitle));
			final PageSpec trialText1Cell = new PageSpec (
				trialText,
				CellGrid.strings[3] + trialText
					+ CellGrid.strings[5],
				Collections.singletonList (highlightedText));
			trialText1Cell.setNote (Messages
				.getMessage (CellGrid.strings[2]));
			for (int x = 0, e = this.cells.length - 2; x < e; ++x)
			{
				for (int y = 0; y < numColumns; ++y)
				{
					this.cells[x][y] = cells[x][y];
				}
			}
			this.cells[this.cells.length - 2][0] = trialTitleCell;
			this.cells[this.cells.length - 1][0] = trialText1Cell;
		}
	}

	/**
	 * Returns the number of columns in the grid.
	 * 
	 * @return The column count.
	 */
	public int getColumnCount ()
	{
		return (this.cells.length == 0) ? 0 : this.cells[0].length;
	}

	/**
	 * Creates and returns a copy of the cells.
	 * 
	 * @return Creates a copy of the internal cells and returns it.
	 */
	public PageSpec[][] copyCells ()
	{
		final PageSpec[][] copy = this.cells.clone ();
		for (int i = 0; i < copy.length; ++i)
		{
			copy[i] = copy[i].clone ();
		}
		return copy;
	}

	/**
	 * Returns the cell in row x and column y.
	 * 
	 * @param x
	 *            the row of the wanted cell.
	 * @param y
	 *            the column of the wanted cell.
	 * @return the requsted cell.
	 */
	public PageSpec getCell (final int x, final int y)
	{
		return this.cells[x][y];
	}

	/**
	 * Returns the number of rows in this grid.
	 * 
	 * @return the row count.
	 */
	public int getRowCount ()
	{
		return this.cells.length;
	}

	/**
	 * Unhides the specified string.
	 */
	private static char[] decodeString (final String s)
	{
		final char[] s2 = s.toCharArray ();
		if (s2.length == 1)
		{
			s2[0] ^= 102;
		}
		return s2;
	}

	/**
	 * Unhides the specified string.
	 */
	private static String decodeChars (final char[] s)
	{
		for (int i = 0, e = s.length; i < e; ++i)
		{
			s[i] ^= (i % 5 == 0) ? 113
				: ((i % 5 == 1) ? 82
					: ((i % 5 == 2) ? 27 : ((i % 5 == 3) ? 66 : 102)));
		}
		return (new String (s)).intern ();
	}
}
