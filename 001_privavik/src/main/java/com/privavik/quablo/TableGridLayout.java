/*
 * Draws separator and border lines for detected tables onto GridLayer objects. applyTo builds one
 * layer for each TABLE region whose owner is unbounded: createTableRegion sizes the layer, then
 * calls addGridLines. applyWith runs the same drawing again on an existing layer, or only its
 * frame during field extraction. addGridLines places horizontal lines between rows, then vertical
 * lines between columns that break around merged cells, then the four frame lines.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.Iterator;

/**
 * Adds grid and frame lines to the grid layers of table regions.
 */
public final class TableGridLayout extends PageProcessor {

	/**
	 * Message key read by getLabel; built once when the class loads.
	 */
	private static final String layoutKey = decode(toChars(""));

	/**
	 * All four paddings start at zero and no code here assigns them, so the offsets they add to
	 * line endpoints below have no effect.
	 */
	private static int outerPaddingY = 0;

	private static int outerPaddingX = 0;

	private static int cellPaddingX = 0;

	private static int cellPaddingY = 0;

	public static void addGridLines(TableGrid tableRegion, GridLayer gridLayer) {

		HtmlTextBlock[][] cells = tableRegion.copyCells();

		if (cells != null) {

			// horizontal lines
			for (int r = 0, m = cells.length - 1; r < m; r++) {

				HtmlTextBlock cellA = cells[r][0];

				HtmlTextBlock cellB = cells[r + 1][0];

				// A row pair whose first-column cell is missing on either side gets no separator.
				if (cellA != null && cellB != null) {

					GridPoint oA = cellA.getEnd();

					double dBy = cellB.getStart().getRow();

					double oAy = oA.getRow();

					// Rounded-up midpoint between the bottom of row r's first cell and the top of
					// the next row's first cell: end row 10 and start row 13 give ceil(11.5) = 12.
					int y = (int) Math.ceil((dBy + oAy) / 2.0);

					GridPoint o = new GridPoint(tableRegion.getStart().getColumn(), y + cellPaddingY);

					GridPoint d = new GridPoint(tableRegion.getEnd().getColumn(), y - cellPaddingY);

					LineShape line = new LineShape(o, d, Orientation2.HORIZONTAL);

					gridLayer.addItem(line);

				}

			}

			// vertical lines
			for (int col = 0, n = tableRegion.getColumnCount() - 1; col < n; col++) {

				Token cellA = tableRegion.itemAt(col);

				Token cellB = tableRegion.itemAt(col + 1);

				if (cellA != null && (cellB != null || 0 != ExternalRunner.mode)) {

					GridPoint oA = cellA.getEnd();

					// Integer midpoint of the gap between adjacent column items, truncated: end
					// column 20 and next start column 25 give 22.
					int x = (cellB.getStart().getColumn() + oA.getColumn()) / 2;

					GridPoint o = null;

					// With a single row there are no merged spans to break around, so the line
					// opens at that row's cell and is closed below at the table's bottom row.
					if (cells.length == 1) {

						o = new GridPoint(x - cellPaddingX, cells[0][col].getStart().getRow());

					} else {

						for (int r = 0, m = cells.length; r < m; r++) {

							// Empty slots neither open nor close a line segment.
							if (cells[r][col] == null) {

								continue;

							}

							if (cells[r][col] != cells[r][col + 1]) {

								// cell border between two columns: open a line if none is open
								if (o == null) {

									if (r == 0) {

										// first row: start at the table's origin row
										o = new GridPoint(x - cellPaddingX, tableRegion.getStart().getRow());

									} else {

										o = new GridPoint(x - cellPaddingX, cells[r][col].getStart().getRow());

									}

								}

							} else if (o != null) {

								// the cell spans both columns: close the open line
								GridPoint d2 = new GridPoint(x + cellPaddingX, cells[r][col].getStart().getRow());

								// The segment stops at the top row of the cell that spans both
								// columns, so no line is drawn through the merged cell.
								LineShape line = new LineShape(o, d2, Orientation2.VERTICAL);

								gridLayer.addItem(line);

								o = null;

							}

						}

					}

					if (o != null) {

						// close the line still open at the table's destination row
						GridPoint d = new GridPoint(x + cellPaddingX, tableRegion.getEnd().getRow());

						LineShape line = new LineShape(o, d, Orientation2.VERTICAL);

						gridLayer.addItem(line);

						o = null;

					}

				}

			}

			// The frame is added only when the table has cells.
			addFrameLines(gridLayer);

		}

		// When the region's owner is unbounded, the finished layer is passed to
		// TableGridDetector.detectTables.
		if (tableRegion.getOwner() == SizeBound.UNBOUNDED) {

			TableGridDetector.detectTables(gridLayer, true);

		}

	}

	/**
	 * Adds the layer's four edges: top and bottom horizontals from the start column to the end
	 * column, and left and right verticals from the start row to the end row. Each corner is
	 * passed as a new GridPoint copy.
	 */
	private static void addFrameLines(GridLayer gridLayer) {

		GridPoint o = new GridPoint(gridLayer.getEnd().getColumn(), gridLayer.getStart().getRow()
				- outerPaddingY);

		LineShape line = new LineShape(new GridPoint(gridLayer.getStart()), o,
				Orientation2.HORIZONTAL);

		GridPoint d = new GridPoint(gridLayer.getStart().getColumn(), gridLayer.getEnd().getRow()
				+ outerPaddingY);

		LineShape line2 = new LineShape(d, new GridPoint(gridLayer.getEnd()),
				Orientation2.HORIZONTAL);

		o = new GridPoint(gridLayer.getStart().getColumn() + outerPaddingX, gridLayer
				.getEnd().getRow());

		LineShape line3 = new LineShape(new GridPoint(gridLayer.getStart()), o,
				Orientation2.VERTICAL);

		d = new GridPoint(gridLayer.getEnd().getColumn() - outerPaddingX, gridLayer
				.getStart().getRow());

		LineShape line4 = new LineShape(d, new GridPoint(gridLayer.getEnd()),
				Orientation2.VERTICAL);

		gridLayer.addItem(line);

		gridLayer.addItem(line2);

		gridLayer.addItem(line3);

		gridLayer.addItem(line4);

	}

	public TableGridLayout(ErrorDetails parent) {

		super(parent);

	}

	@Override
	public void reset() {

		// no-op

	}

	@Override
	public void applyTo(ProjectFile projectFile, PageState pageState, ExtractionMode extractionMode) {

		SortedItemSet outSet = pageState.lookup(DocumentZone.TABLE);

		if (outSet != null) {

			// Every entry of the TABLE zone is cast to TableGrid, so an entry of any other type
			// throws ClassCastException.
			for (Iterator it = outSet.iterator(); it.hasNext(); ) {

				Token fr = (Token) it.next();

				TableGrid tr = (TableGrid) fr;

				// Only regions with an unbounded owner get a layer, which is attached to its
				// region and added to the page as an event.
				if (tr.getOwner() == SizeBound.UNBOUNDED) {

					GridLayer gridLayer = createTableRegion(tr);

					gridLayer.attach(tr);

					pageState.addEvent(gridLayer);

				}

			}

		}

	}

	@Override
	public void applyWith(PageState parent, GridLayer gridLayer, ExtractionMode extractionMode) {

		boolean bl = ExternalRunner.mode != 0;

		// Field extraction needs only the border; grid lines are skipped unless
		// ExternalRunner.mode is nonzero.
		if (extractionMode == ExtractionMode.FIELDS_EXTRACTION) {

			addFrameLines(gridLayer);

			if (!bl) {

				return;

			}

		}

		Token orphan = gridLayer.copy();

		// Grid lines are drawn only when the layer yields a copy and allows bound adjustment; that
		// copy must be a TableGrid.
		if (orphan != null && gridLayer.isAdjustBounds()) {

			TableGrid orphanReg = (TableGrid) orphan;

			addGridLines(orphanReg, gridLayer);

		}

	}

	private GridLayer createTableRegion(TableGrid grid) {

		GridPoint o = grid.getStart();

		int d_x = grid.getEnd().getColumn();

		int d_y = grid.getEnd().getRow();

		// The layer's bounds are the grid's bounds shifted by the cell padding: start column minus
		// and end column plus the horizontal padding, start row plus and end row minus the
		// vertical one.
		o = new GridPoint(o.getColumn() - cellPaddingX,
				o.getRow() + cellPaddingY);

		GridPoint d = new GridPoint(d_x + cellPaddingX, d_y - cellPaddingY);

		GridLayer gridLayer = new GridLayer(o, d,
				CellType.TABLE_GRID);

		addGridLines(grid, gridLayer);

		return gridLayer;

	}

	@Override
	protected String getLabel() {

		return Messages.getMessage(layoutKey);

	}

	// first step of decoding an encoded string constant
	private static char[] toChars(String str) {

		char[] arr = str.toCharArray();

		// Only single-character input is XORed here, before the five-value pass in decode.
		if (arr.length == 1) {

			arr[0] = (char) (arr[0] ^ 0x31);

		}

		return arr;

	}

	// XORs each character with a repeating five-value key
	private static String decode(char[] arr) {
		for (int i = 0, seed = arr.length; i < seed; i++) {

			char c = arr[i];

			switch (i % 5) {

			case 0:

				c = (char) (c ^ '8');

				break;

			case 1:

				c = (char) (c ^ 'm');

				break;

			case 2:

				c = (char) (c ^ '<');

				break;

			case 3:

				c = (char) (c ^ '`');

				break;

			default:

				c = (char) (c ^ '1');

				break;

			}

			arr[i] = c;

		}

		return new String(arr).intern();

	}

}
