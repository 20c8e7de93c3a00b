/*
 * Builds a right-click menu for a board from the state at the moment it is opened. Annotation
 * items appear when the page has annotations, area items when the board has an active area, and
 * erase mode adds or removes entries in each group. exportSelection and runRecognition follow one
 * pattern: fill holders, show a RangeDialog, read the holders after setVisible returns, then
 * dispatch either a current-document or an all-documents event through the controller. getCells
 * and buildSelectionGrid turn the current selection into a PageSpec grid for the action menu.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.util.Arrays;
import java.util.Set;

import javax.swing.JPopupMenu;

@SuppressWarnings("serial")
public class ContextMenu extends JPopupMenu {
	private final BoardPanel menuHandler;
	private final Controller2 controller;

	public ContextMenu(EditorView page, Selectable selectable, BoardPanel menuHandler, Controller2 controller, Controller taskController) {
		this.menuHandler = menuHandler;
		this.controller = controller;
		if (page != null && !page.getAnnotations().isEmpty()) {
			add(new CommandAction(this, Labels.getLabel(strings[2]), menuHandler, page));
			add(new ContentPaneAction(this, Labels.getLabel(strings[4]), menuHandler, page));
			// Erase mode adds one more annotation entry here but, further down, removes the two
			// area actions.
			if (menuHandler.isEraseMode()) {
				add(new RefreshAction(this, Labels.getLabel(strings[5]), page, menuHandler));
			}
			add(new RefreshAction2(this, Labels.getLabel(strings[3]), page, menuHandler));
		}
		if (menuHandler.getActiveArea() != null) {
			add(new ActionMenu(controller, taskController, getCells(selectable)));
			if (!menuHandler.isEraseMode()) {
				add(new ContentSwitchAction(this, Labels.getLabel(strings[1]), menuHandler));
				add(new ApplyAction(this, Labels.getLabel(strings[0]), menuHandler));
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	void exportSelection(EditorView page) {
		// The holders carry values into and out of the dialog: parent starts as the page overlay
		// and may be replaced, while documents and confirmed are filled by the dialog.
		Holder<ValueRule> parent = new Holder();
		parent.setValue(page.getOverlay());
		Holder<SelectionTarget> documents = new Holder();
		Holder<Boolean> confirmed = new Holder();
		RangeDialog dialog = new RangeDialog(parent, documents, confirmed, ExportMode.EXPORT, page, true, menuHandler.getBoardId());
		dialog.setVisible(true);
		// The dialog must set confirmed before returning, because unboxing a null Boolean throws
		// NullPointerException.
		if (confirmed.getValue()) {
			// Any target other than CURRENT_DOCUMENT, null included, takes the all-documents
			// branch.
			if (documents.getValue() == SelectionTarget.CURRENT_DOCUMENT) {
				controller.dispatchAll(new RuleEvent(menuHandler.getModel(), parent.getValue()));
			} else {
				controller.dispatchAll(new LoadResultEvent(parent.getValue()));
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	final void runRecognition(EditorView page) {
		Holder<ValueRule> parent = new Holder();
		parent.setValue(page.getOverlay());
		Holder<SelectionTarget> documents = new Holder();
		Holder<Boolean> confirmed = new Holder();
		RangeDialog dialog = new RangeDialog(parent, documents, confirmed, ExportMode.RECOGNITION, page, true, menuHandler.getBoardId());
		dialog.setVisible(true);
		if (confirmed.getValue()) {
			if (documents.getValue() == SelectionTarget.CURRENT_DOCUMENT) {
				// The current-document request carries the board model and SELECTED scope; the
				// other branch sends ALL scope with no model.
				controller.dispatchAll(new ItemsRequest(SelectionScope.SELECTED, parent.getValue(), menuHandler.getModel()));
			} else {
				controller.dispatchAll(new ItemsRequest(SelectionScope.ALL, parent.getValue()));
			}
		}
	}

	private PageSpec[][] getCells(Selectable selectable) {
		EditorView page = null;
		// An item selection resolves to its page through getMode; any other type leaves page null,
		// which yields an empty grid.
		if (selectable instanceof EditorView) {
			page = (EditorView) selectable;
		} else {
			if (selectable instanceof SelectableItem) {
				page = ((SelectableItem) selectable).getMode();
			}
		}
		return buildSelectionGrid(page);
	}

	private PageSpec[][] buildSelectionGrid(EditorView page) {
		if (page == null)
			return new PageSpec[0][];
		final Set<CellSpec> items = page.getLayers();
		final Token model = page.getGridModel().getModel();
		if (model == null)
			return new PageSpec[0][];
		// A text-area model becomes a one-by-one grid holding its label.
		if (model instanceof TextAreaNewlineSpec)
			return new PageSpec[][] { { new PageSpec(((TextAreaNewlineSpec) model).getLabel()) } };

		// Any model that is neither a TextAreaNewlineSpec nor a TableGrid throws
		// ClassCastException on this cast.
		final PageSpec[][] cells = ((TableGrid) model).buildCells();
		// With nothing selected the whole table is returned.
		if (items.isEmpty())
			return cells;
		// bounding box of the selected cells
		int minRow = Integer.MAX_VALUE;
		int minColumn = Integer.MAX_VALUE;
		int maxRow = -1;
		int maxColumn = -1;
		for (CellSpec cell : items) {
			if (minRow > cell.getRow()) {
				minRow = cell.getRow();
			}
			if (maxRow < cell.getRow()) {
				maxRow = cell.getRow();
			}
			if (minColumn > cell.getColumn()) {
				minColumn = cell.getColumn();
			}
			if (maxColumn < cell.getColumn()) {
				maxColumn = cell.getColumn();
			}
		}
		// Example: selected cells at row 2 column 1 and row 3 column 3 give rows 2 to 3 and
		// columns 1 to 3, so a 2 by 3 grid.
		final PageSpec[][] grid = new PageSpec[maxRow - minRow + 1][maxColumn - minColumn + 1];
		// One shared empty PageSpec fills every position inside the bounding box that is not
		// selected.
		final PageSpec empty = new PageSpec(""); // $NON-NLS-1$
		for (int row = 0; row < grid.length; row++) {
			Arrays.fill(grid[row], empty);
		}
		for (CellSpec cell : items) {
			// Each selected cell is copied from the full table, shifted by the box origin; its row
			// and column must be inside cells.
			grid[cell.getRow() - minRow][cell.getColumn() - minColumn] = cells[cell.getRow()][cell.getColumn()];
		}
		return grid;
	}

	private static final String[] strings = {
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
	};

	private static char[] xorChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 83);
		}
		return chars;
	}

	private static String decrypt(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++) {
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 38 : i % 5 == 1 ? 123 : i % 5 == 2 ? 95 : i % 5 == 3 ? 63 : 0x53));
		}
		return new String(chars).intern();
	}
}
