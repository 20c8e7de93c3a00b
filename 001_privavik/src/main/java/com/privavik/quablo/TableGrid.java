package com.privavik.quablo;

/**
 * A table item holding a grid of cells and an owner {@link SizeBound}.
 */
public final class TableGrid extends ItemList
{
	private static final String message;
	private static final HtmlTextBlock[][] EMPTY_CELLS;
	static {
		final String p = new String(toXorChars(""));
		message = fromXorChars(p.toCharArray());
		EMPTY_CELLS = new HtmlTextBlock[0][];
	}

	private final SizeBound owner;
	private HtmlTextBlock[][] cells;
	/**
	 * Creates a cell grid for table.
	 * Note that the cell matrix is empty, it needed to be initialised separately.
	 * @param rb starting bookmark for the table
	 * @param flag ending bookmark position for the table
	 * @param log owner SizeBound
	 */
	public TableGrid(final GridPoint rb, final GridPoint flag, final SizeBound log)
	{
		super(rb, flag);
		this.owner = log;
		this.cells = EMPTY_CELLS;
	}

	public int getColumnCount()
	{
		if (getRowCount() == 0) { return 0; }
		return cells[0].length;
	}

	public PageSpec[][] buildCells()
	{
		final PageSpec[][] specs = new PageSpec[getRowCount()][getColumnCount()];
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[0].length; j++) {
				final HtmlTextBlock cell = cells[i][j];
				if (cell != null) {
					if (j - 1 >= 0 && cells[i][j - 1] == cell) {
						specs[i][j] = specs[i][j-1];
					}
					else if (i - 1 >= 0 && cells[i-1][j] == cell) {
						specs[i][j] = specs[i-1][j];
					} 
					else {
						specs[i][j] = new PageSpec(cell.getLabel(), cell.toHtml(), cell.getSegments(), cell);
					}
				}
			}
		}
		return specs;
	}

	/**
	 * Adds a cell grid to the table.
	 * Note that the cells are not copied. Hence they must be safe to share.
	 * @param cells a matrix to cell objects
	 */
	public void setCells(final HtmlTextBlock[][] cells)
	{
		if (cells == null) { throw new IllegalArgumentException(message); }
		this.cells = cells;
	}

	/**
	 * @return {@code null}
	 */
	@Override
	public String text() { return null; }

	/**
	 * {@inheritDoc}
	 * @see DocumentZone#TABLE
	 */
	@Override
	public DocumentZone type() { return DocumentZone.TABLE; }

	/**
	 * Only columns can contain tables.
	 */
	@Override
	protected boolean accepts(final DocumentZone layoutType)
	{
		return layoutType == DocumentZone.COLUMN;
	}

	/**
	 * @return the contents of the cell grid.
	 */
	public HtmlTextBlock[][] copyCells()
	{
		final HtmlTextBlock[][] clone = this.cells.clone();
		for (int r = 0; r < clone.length; r++) {
			clone[r] = clone[r].clone();
		}
		return clone;
	}

	/**
	 * @return the number of rows
	 */
	public int getRowCount()
	{
		return this.cells.length;
	}

	/**
	 * @return the owner
	 */
	public SizeBound getOwner()
	{
		return this.owner;
	}

	private static char[] toXorChars(final String clear)
	{
		final char[] data = clear.toCharArray();
		if (data.length == 1) { data[0] ^= 0xf; }
		return data;
	}

	private static String fromXorChars(final char[] data)
	{
		for (int i = 0, n = data.length; i < n; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 11;
				break;
			case 3:
				key = 21;
				break;
			default:
				key = 15;
				break;
			}
			data[i] ^= key;
		}
		return new String(data).intern();
	}
}
