/*
 * Copy-only transfer handler that turns a JTable's selection into plain text and HTML flavors of a
 * BasicTransferable. Rows and columns come from the selection when that selection mode is on, or
 * cover the whole table when it is off. Each cell's string passes through cleanCellText. Plain
 * text joins cells with tabs and rows with newlines, while the HTML flavor wraps cells and rows in
 * fixed entries of strings.
 */
package com.privavik.quablo;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.plaf.UIResource;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdesktop.swingx.plaf.basic.core.BasicTransferable;

@SuppressWarnings("serial")
class TableTransferHandler extends TransferHandler implements UIResource {

	@Override
	public int getSourceActions(final JComponent c) {
		return COPY;
	}

	/**
	 * Only text starting with strings[7] is altered: every match of strings[6], read as a regular
	 * expression, is deleted, then the rest is trimmed and its HTML entities unescaped.
	 */
	private String cleanCellText(final String cellText) {
		if (!cellText.startsWith(strings[7])) {
			return cellText;
		}
		return StringEscapeUtils.unescapeHtml(cellText.replaceAll(strings[6], "").trim());
	}

	@Override
	protected Transferable createTransferable(final JComponent comp) {
		// Returning null here and below means nothing is offered for transfer.
		if (!(comp instanceof JTable)) {
			return null;
		}
		final JTable table = (JTable) comp;
		if (!table.getRowSelectionAllowed() && !table.getColumnSelectionAllowed()) {
			return null;
		}

		// getValueAt takes view indices, so copied rows and columns follow the table's current
		// view order.
		final boolean rowSelect = table.getRowSelectionAllowed();
		int[] rows;
		if (rowSelect) {
			rows = table.getSelectedRows();
		}
		else {
			rows = new int[table.getRowCount()];
			for (int counter = 0; counter < rows.length; counter++) {
				rows[counter] = counter;
			}
		}

		final boolean colSelect = table.getColumnSelectionAllowed();
		int[] cols;
		if (colSelect) {
			cols = table.getSelectedColumns();
		}
		else {
			cols = new int[table.getColumnCount()];
			for (int counter = 0; counter < cols.length; counter++) {
				cols[counter] = counter;
			}
		}

		// An empty selection on either axis copies nothing.
		if (rows == null || cols == null || rows.length == 0 || cols.length == 0) {
			return null;
		}

		final StringBuffer plainBuf = new StringBuffer();
		final StringBuffer htmlBuf = new StringBuffer();

		htmlBuf.append(strings[2]);

		// Example: rows [0,1] and columns [0,1,2] with cells a to f give the plain text
		// a\tb\tc\nd\te\tf.
		for (int row = 0; row < rows.length; row++) {
			htmlBuf.append(strings[5]);
			for (int col = 0; col < cols.length; col++) {
				final Object obj = table.getValueAt(rows[row], cols[col]);
				final String val = cleanCellText(obj == null ? "" : obj.toString());
				plainBuf.append(val + "\t");
				htmlBuf.append(strings[1] + val + strings[4]);
			}
			// we want a newline at the end of each line and not just
			// between lines, so we replace the last tab with a newline.
			plainBuf.deleteCharAt(plainBuf.length() - 1).append("\n");
			htmlBuf.append(strings[3]);
		}

		// remove the last newline
		plainBuf.deleteCharAt(plainBuf.length() - 1);
		htmlBuf.append(strings[0]);

		return new BasicTransferable(plainBuf.toString(), htmlBuf.toString());
	}

	/**
	 * Alters only a one-character input, XORing it with a fixed key.
	 */
	private static char[] decodeChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ '@');
		}
		return chars;
	}

	/**
	 * Each character is XORed with the key for its position modulo 5 before the string is
	 * interned.
	 */
	private static String decodeString(final char[] chars) {
		final int length = chars.length;
		for (int i = 0; i < length; ++i) {
			int key = 0;
			switch (i % 5) {
			case 0:
				key = '\13';
				break;
			case 1:
				key = '&';
				break;
			case 2:
				key = 'r';
				break;
			case 3:
				key = 'J';
				break;
			default:
				key = '@';
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}

	/**
	 * Filled at class load; entries are used only by index.
	 */
	private static final String[] strings = { decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };
}
