/*
 * Swing panel that shows a GridResult as a spreadsheet-like table inside a dock. applyResult turns
 * the PageSpec grid into strings with a row-number column, and buildRows splits multi-line cells
 * into extra table rows and hands them to TableSetupTask on the event thread. updateSpans merges
 * cells using per-row line counts like those buildRows passes on, together with the cached grid.
 * Results are cached per ReportView, and currentKey must name the view of the result being
 * applied. Non-flagged results are shown as plain text instead, and focusDock brings the dockable
 * to the front.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public final class TableOwner2
        extends JPanel
        implements ClipboardOwner {
	
	
	
	SpannedTable table;
	PagedTableModel tableModel;
	
	/**
	 * When set, focusDock returns without doing anything.
	 */
	boolean suspended;
	private final JFrame frame;
	JPanel contentPanel;
	private DelegatingWrapper options;
	private int revision;
	/**
	 * Grid of the last applied result; the text-area branch reads cells[0][0] from it.
	 */
	private PageSpec[][] cells;
	final Controller2 eventBus;
	final Controller context;
	/**
	 * Per-view caches: applyResult stores text and column counts under currentKey but the grid
	 * under the result's source, and updateSpans reads the grid with currentKey, so both keys must
	 * agree.
	 */
	final Map<ReportView, Integer> columnCounts = new HashMap<>();
	final Map<ReportView, String[][]> textCache = new HashMap<>();
	final Map<ReportView, PageSpec[][]> cellCache = new HashMap<>();
	final Map<ReportView, Integer> lengthCache = new HashMap<>();
	ReportView currentKey;
	
	JScrollPane scrollPane;
	private DefaultDockable dockable;
	/**
	 * Set when focusDock is asked to bring the panel forward and cleared once the dockable has
	 * been dragged; volatile, so a write from one thread is seen by a later call on another.
	 */
	private volatile boolean pendingFront;
	Dockable frontDockable;
	/**
	 * Read once at class load; when false, initLayout removes the table's transfer handler.
	 */
	static final boolean assertionsEnabled = LicenseManager.hasEdition();

	private static final long serialVersionUID = 1L;
	
	Timer timer = new Timer();

	private static final String[] strings = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
	/**
	 * Maps 1 to A through 26 to Z, then appends the wrap count: 27 gives A1, 28 gives B1, 53 gives
	 * A2. buildRows calls it only from 1 upward, since 0 would give a character below A.
	 */
	private static String columnName(int i) {
		char c = (char) (((i - 1) % 26) + 65);
		String s = ((i - 1) / 26 >= 1) ? String.valueOf((i - 1) / 26) : "";
		return new StringBuilder(String.valueOf(c)).append(s).toString();
	}
	
	/**
	 * Builds the layout before registering the three listeners, so any event they receive finds
	 * the table and model in place.
	 */
	TableOwner2(Controller2 eventBus,
			   Controller context,
			   JFrame frame) {
		this.eventBus = eventBus;
		this.context = context;
		this.frame = frame;
		
		initLayout();
		eventBus.addListener(new CompositeTableListener(this, null));
		eventBus.addListener(new TableChangeListener(this, null));
		eventBus.addListener(new TableCleanupListener(this, null));
		
	}

	@Override
	public final void lostOwnership(Clipboard clipboard, Transferable transferable) {
	}

	// Expands every multi-line cell into one table row per line and hands the result to the UI thread.
	void buildRows(String[][] matrix, int columns) {
		// Column 0 holds row numbers and gets a blank header, so columns must be at least 1.
		String[] header = new String[columns];
		header[0] = " ";
		for (int c = 1; c < columns; ++c) {
			header[c] = TableOwner2.columnName(c);
		}
		// Maps each source row index to the number of table rows it expanded into.
		HashMap<Integer, Integer> weights = new HashMap<>();
		ArrayList<String[]> rows = new ArrayList<>(matrix.length);
		for (int row = 0; row < matrix.length; ++row) {
			ArrayList<String[]> group = new ArrayList<>();
			for (int col = 0; col < matrix[row].length; ++col) {
				// Example: a row with cells a\nb and c yields two table rows, {a, c} and {b,
				// null}; cells with fewer lines leave nulls below them, and split drops trailing
				// empty pieces, so x\n counts as one line.
				String[] pieces = matrix[row][col].split("\n");
				while (group.size() < pieces.length) {
					group.add(new String[matrix[row].length]);
				}
				int idx = 0;
				int n = pieces.length;
				for (int j = 0; j < n; ++j) {
					String[] target = group.get(idx++);
					target[col] = pieces[j];
				}
			}
			weights.put(row, group.size());
			for (String[] cell : group) {
				rows.add(cell);
			}
		}
		// Rows are built on the calling thread; the table itself is touched only on the event
		// thread, through TableSetupTask.
		SwingUtilities.invokeLater(new TableSetupTask(this, header, rows, weights, null));
	}

	private PageSpec[][] finalizeCells(PageSpec[][] cells) {
		if (cells.length == 0) {
			return cells;
		}
		ArrayList<PageSpec[]> list = new ArrayList<>(cells.length);
		for (int i = 0; i < cells.length; ++i) {
			new ArrayList<PageSpec>();
			for (int j = 0; j < cells[i].length; ++j) {
				cells[i][j].getText();
			}
		}
		return (PageSpec[][]) list.toArray(new PageSpec[list.size()][]);
	}
	/**
	 * Sends the revision and options stored by the last applyResult, so it must run after a result
	 * has been applied.
	 */
	private void publishEvent(ReportView document, Interval interval) {
		this.eventBus.dispatchAll(new IndexedEvent(document, this.revision, interval, this.options));
	}
	private void initLayout() {
		this.setBackground(Color.white);
		this.setMinimumSize(new Dimension(200, 200));

		this.contentPanel = new JPanel(new BorderLayout());
		this.contentPanel.setOpaque(true);

		this.tableModel = new PagedTableModel();
		this.table = new SpannedTable(this.tableModel);
		
		
		// 0 is JTable.AUTO_RESIZE_OFF: columns keep their widths and the scroll pane scrolls
		// horizontally.
		this.table.setAutoResizeMode(0);
		
		this.table.getTableHeader().setReorderingAllowed(false);
		
		this.table.setColumnSelectionAllowed(false);
		this.table.setRowSelectionAllowed(false);
		this.table.setCellSelectionEnabled(true);
		this.table.setOpaque(false);
		this.table.setSortable(false);
		this.table.addMouseListener(new TablePopupListener(this, null));
		// When the edition flag is false, the transfer handler is removed, so the table offers no
		// copy or drag transfer.
		if (TableOwner2.assertionsEnabled) {} else {
			this.table.setTransferHandler(null);
		}

		this.setLayout(new BorderLayout());

		this.scrollPane = new JScrollPane(this.table);
		this.scrollPane.setOpaque(false);
		

		this.contentPanel.add(this.scrollPane);
		this.add(this.contentPanel);
	}

	void focusDock(boolean bring) {
		int mode = MainController.mode;
		if (this.suspended || !UiHelper.getFlagOne()) return;
		// Bringing forward redocks the panel to the default left position, raises the frame and
		// marks pendingFront so a later step can drag the dockable.
		if (bring) {
			DockLayout.dockLeftDefault(this.dockable);
			this.pendingFront = true;
			if (this.frontDockable != null && this.frontDockable.getDockParent() != null) {
				this.frontDockable.getDockParent().setFrontDockable(this.frontDockable);
			}
			this.frame.toFront();
			if (mode == 0) return;
		}
		if (this.dockable.getDockParent() != null) {
			this.dockable.getDockParent().setFrontDockable(this.dockable);
			if (mode == 0) return;
		}
		// The drag happens only when mode is nonzero; it clears pendingFront, so one bring request
		// causes at most one drag.
		if (this.pendingFront && this.dockable.getDockParent() != null) {
			this.dockable.getDockParent().drag(this.dockable);
			this.pendingFront = false;
		}
	}
	final void showPlaceholder() {
		// Empties the table model, then adds the message panel to contentPanel without removing
		// what it already holds.
		this.tableModel.setDataVector(new PageSpec[0][0], new PageSpec[0][0]);
		final JLabel lbl = new JLabel(new StringBuilder(strings[4]).append(Labels.getLabel(strings[3])).append(strings[5]).toString());
		// FlowLayout alignment 0 is LEFT.
		final JPanel pnl = new JPanel(new FlowLayout(0));
		pnl.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 10));
		pnl.add(lbl);
		this.contentPanel.add(pnl);
	}
	void applyResult(GridResult result) {

		// Earlier content is removed before the new result is shown.
		this.contentPanel.removeAll();
		this.options = result.getOptions();
		this.revision = result.getIndex();
		this.cells = result.getValue();
		this.cellCache.put(result.getSource(), this.cells);
		if (result.isFlagged()) {
			if (this.cells.length > 0) {
				final String[][] matrix = new String[this.cells.length][];
				// Ends as the widest row's cell count plus one for the number column; a row with
				// no cells still gives 1.
				int maxCols = -1;
				int row = 0;
				PageSpec[][] cellRows = this.cells;
				int n = cellRows.length;
				for (int m = 0; m < n; ++m) {
					PageSpec[] inner = cellRows[m];
					// Column 0 holds the 1-based row number, so cell k lands in column k+1.
					matrix[row] = new String[inner.length + 1];
					matrix[row][0] = Integer.toString(row + 1);
					int col = 1;
					PageSpec[] rowCells = inner;
					int n2 = inner.length;
					for (int k = 0; k < n2; ++k) {
						PageSpec p = rowCells[k];
						// a cell that repeats the one above or to the left is shown only once
						if (p != null) {
							if (row != 0 && this.cells[row][col - 1] == this.cells[row - 1][col - 1]) {
								matrix[row][col++] = "";
							} else if (col != 1 && this.cells[row][col - 1] == this.cells[row][col - 2]) {
								matrix[row][col++] = "";
							} else {
								// When strings[0] is non-empty, each occurrence in the label
								// becomes a line break, which buildRows later turns into an extra
								// table row.
								matrix[row][col++] = strings[0].isEmpty() ? p.getLabel() : p.getLabel().replace(strings[0], "\n");
							}
						} else {
							matrix[row][col++] = "";
						}
					}
					if (col > maxCols) {
						maxCols = col;
					}
					++row;
				}
				this.textCache.put(this.currentKey, matrix);
				this.columnCounts.put(this.currentKey, maxCols);
				this.buildRows(matrix, maxCols);
			} else {
				// An empty grid drops the cached text and column count for its view and reloads on
				// the event thread.
				if (result.getSource() != null) {
					this.textCache.remove(result.getSource());
					this.columnCounts.remove(result.getSource());
				}
				SwingUtilities.invokeLater(new ReloadTask(this));
			}
		} else {
			// Non-flagged results show the first cell's text in a read-only text area, so the grid
			// must hold at least one row with one cell.
			final JTextArea textArea = new JTextArea(this.cells[0][0].getText());
			textArea.setEditable(false);
			this.contentPanel.add(new JScrollPane(textArea));
		}
		// invokeLater runs tasks in order, so this UI refresh runs after any TableSetupTask or
		// ReloadTask queued above.
		SwingUtilities.invokeLater(new UpdateUiTask(this));

	}
	// Spans the row-number column over the rows of each expanded source row and merges cells shared by several positions.
	protected void updateSpans(Map<Integer, Integer> widths) {
		// Reads the grid cached under currentKey; the outer loop walks its source rows, and widths
		// gives each row's expanded line count, defaulting to 1.
		PageSpec[][] cells = this.cellCache.get(this.currentKey);
		PixelBuffer buffer = (PixelBuffer) this.tableModel.getPager();
		Map<PageSpec, BoundingBox> map = new HashMap<>();
		// First table row of the current source row: with widths {0:2, 1:1}, source row 0 covers
		// table rows 0 to 1, and source row 1 starts at top 2.
		int top = 0;
		for (int col = 0; col < cells.length; col += 1) {
			Integer w = widths.get(col);
			if (w == null) {
				w = 1;
			}
			for (int row = 0; row < cells[col].length; row += 1) {
				if (cells[col][row] != null) {
					// The first sighting of a cell records its start; later sightings of the same
					// object only push x1 and x2 outward.
					if (map.get(cells[col][row]) == null) {
						BoundingBox bb = new BoundingBox((TableOwner2) null);
						bb.y2 = top;
						bb.x1 = top + w - 1;
						bb.y1 = row;
						bb.x2 = row;
						map.put(cells[col][row], bb);
					} else {
						BoundingBox bb = (BoundingBox) map.get(cells[col][row]);
						if (bb.x1 < top + w - 1) bb.x1 = top + w - 1;
						if (bb.x2 < row) {
							bb.x2 = row;
						}
					}
				}
			}
			// A source row that expanded to several lines gets its row-number cell, column 0 in
			// fakeCol, merged over all of those lines.
			if (top != top + w - 1) {
				int[] fakeCol = new int[1];
				int[] allRows = new int[top + w - 1 - top + 1];
				for (int i = top; i <= top + w - 1; ++i) {
					allRows[i - top] = i;
				}
				buffer.copyInto(allRows, fakeCol);
			}
			top = top + w - 1 + 1;
		}
		// Boxes are ordered by y2, then y1; each position holds one cell, so no two boxes share a
		// start and the set keeps every box.
		TreeSet<BoundingBox> boxes = new TreeSet<>(map.values());
		Iterator<?> iterator = boxes.iterator();
		while (iterator.hasNext()) {
			BoundingBox bb = (BoundingBox) iterator.next();
			// A cell that occupies a single position needs no merge.
			if (bb.y2 != bb.x1 || bb.y1 != bb.x2) {
				int[] allCols = new int[bb.x1 - bb.y2 + 1];
				int j;
				for (j = bb.y2; j <= bb.x1; ++j) {
					allCols[j - bb.y2] = j;
				}
				int[] allRows = new int[bb.x2 - bb.y1 + 1];
				// table columns are shifted by one for the row-number column
				for (j = bb.y1; j <= bb.x2; ++j) {
					allRows[j - bb.y1] = j + 1;
				}
				buffer.copyInto(allCols, allRows);
			}
		}
	}
	/**
	 * Must be called before focusDock, which dereferences the dockable.
	 */
	void setDockable(DefaultDockable dockable) {
		this.dockable = dockable;
	}

	// The cells one source cell spans: columns y2..x1, rows y1..x2, ordered by their first column and row.
	private static final class BoundingBox implements Comparable<BoundingBox> {
		int x1;
		int y1;
		int x2;
		int y2;

		BoundingBox(TableOwner2 unused) {
		}

		@Override
		public int compareTo(BoundingBox other) {
			if (this.y2 != other.y2) {
				return Integer.compare(this.y2, other.y2);
			}
			return Integer.compare(this.y1, other.y1);
		}
	}

	private static char[] toXorChars(String value) {
		char[] chars;
		char[] arrc = chars = value.toCharArray();
		// Only a one-character input is masked with 34 here; longer inputs are returned unchanged
		// for xorDecode.
		if (arrc.length == 1) {
			arrc[0] = (char) (arrc[0] ^ 34);
		}
		return chars;

	}

	// Applies the repeating five-key XOR mask to the characters.
	private static String xorDecode(char[] input) {
		// Works in place on the given array, then interns the result so equal strings share one
		// instance.
		int i = 0;
		int n = input.length;
		while (i < n) {
			// The key position cycles with i % 5, so index 5 reuses the key of index 0.
			input[i] = (char) (input[i] ^ (switch (i % 5) {
				case 0 -> 48;
				case 1 -> 112;
				case 3 -> 113;
				case 2 -> 122;
				default -> 34;
			}));
			++i;
		}
		return new String(input).intern();
	}

}
