/*
 * Mouse listener for the owner's table. On release with a popup trigger, it builds a fresh context
 * menu and shows it at the click point: a copy action, an ActionMenu over the page-spec grid
 * cached under the current key, and an open-window action. On press, it walks the pager's ranges
 * above and to the left of the clicked cell, counting the entries that are negative.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

final class TablePopupListener extends MouseAdapter {

    final TableOwner2 owner;

    private TablePopupListener(TableOwner2 owner) {

        super();
        this.owner = owner;
    }

    /**
     * The second argument is ignored; only owner is kept.
     */
    TablePopupListener(TableOwner2 owner, TablePopupListener other) {
        this(owner);
    }

    public void mousePressed(MouseEvent e) {

        int b = MainController.mode;

        JTable table = owner.table;
        int col = table.columnAtPoint(e.getPoint());
        // Clicks in column 0 are ignored.
        if (col > 0) {
            int row = table.rowAtPoint(e.getPoint());

            PagedTableModel model = (PagedTableModel) table.getModel();
            PixelBuffer pager = (PixelBuffer) model.getPager();

            int minRow = row;

            int i = 0;
            boolean checkBound = b == 0;
            // With mode 0 the flag alternates. Each i below row falls through to the else branch,
            // so rows 0..row-1 are tested in column col, and each negative range[0] lowers minRow.
            // For example, row 3 with rows 0 and 2 negative gives minRow 1.
            while (true) {
                if (checkBound) {
                    if (i < row) {
                        checkBound = false;
                        continue;
                    }
                    // rows are counted, now count the columns before the clicked one
                    int minCol = col;
                    if (b == 0) {
                        for (int j = 0; j < col; ++j) {
                            // Tests columns 0..col-1 of the clicked row; each negative range[1]
                            // lowers minCol before the method returns.
                            int[] range = pager.getRange(row, j);
                            if (range[1] < 0) {
                                --minCol;
                            }
                        }
                        return;
                    }
                    i = minCol;
                } else {
                    int[] range = pager.getRange(i, col);
                    if (range[0] < 0) {
                        --minRow;
                    }
                }
                ++i;
                checkBound = true;
            }
        }
    }

    public void mouseReleased(MouseEvent e) {

        // The popup check runs on release, and a new menu is built each time, so it reflects the
        // cache at that moment.
        if (e.isPopupTrigger()) {

            JPopupMenu menu = new JPopupMenu();

            menu.add(new CopyAction(this, Labels.getLabel(strings[1])));

            // The grid is read from owner.cellCache under owner.currentKey and cast to
            // PageSpec[][].
            ActionMenu operationsMenu = new ActionMenu(owner.eventBus, owner.context,
                (PageSpec[][]) owner.cellCache.get(owner.currentKey));

            menu.add(operationsMenu);

            menu.add(new OpenWindowAction(this, Labels.getLabel(strings[0])));

            menu.show(owner.table, e.getX(), e.getY());
        }
    }

    
    private static final String[] strings = {
    		
    		decipher(toChars("")), 
    		decipher(toChars("")), 
    		};

	private static char[] toChars(String data) {
		char[] chars = data.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 9;
		}
		return chars;
	}

	/**
	 * Keys by index mod 5 are 104, 110, 85, 51, then 9; a one-character input first gets an extra
	 * XOR with 9.
	 */
	private static String decipher(final char[] b) {
		int i = 0;
		int len = b.length;
		while (i < len) {
			char key;
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 110;
				break;
			case 2:
				key = 85;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 9;
				break;
			}

			b[i] ^= key;

			++i;
		}
		return new String(b).intern();
	}
}
