/*
 * Swing action that blanks every cell where a selected row crosses a selected column of the
 * RangeDialog's table, writing empty strings into the DefaultTableModel it was given. The
 * selection is read from the host's table on each trigger, while the writes go to the stored
 * model.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.DefaultTableModel;

/*default*/  final class ClearSelectedCellsAction extends AbstractAction {

	private final DefaultTableModel model;
	private final RangeDialog tableHost;

	/*default*/ ClearSelectedCellsAction(DefaultTableModel model, RangeDialog tableHost) {
		super(Labels.getLabel(STRINGS));
		this.model = model;
		this.tableHost = tableHost;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is read again on every trigger, so it follows the user's current choice.
		// For rows {1,3} and columns {0,2}, the nested loops clear four cells: (1,0), (1,2), (3,0)
		// and (3,2).
		final int[] rows = tableHost.getTable().getSelectedRows();
		final int[] cols = tableHost.getTable().getSelectedColumns();
		for (final int row : rows) {
			for (final int col : cols) {
				model.setValueAt("", row, col);
			}
		}
	}

	// XOR-decodes an obfuscated string constant
	private static char[] decodeChars(String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x3f;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 63;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String STRINGS = decodeString(decodeChars(""));

}
