/*
 * Read-only Swing panel that shows a ResultTable as a striped, scrollable table with a bold
 * header. The constructor builds the empty table first, then fills the model from the result
 * table's rows and headers and assigns per-column renderers and minimum widths. The static flag is
 * shared by all instances: when nonzero it widens odd columns and bumps NamedValue2's counter for
 * each panel created.
 */
package com.privavik.quablo;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;

public class DataTablePanel extends JPanel {
	/**
	 * Both renderers are created during field initialisation, before the constructor body runs,
	 * and each receives this panel.
	 */
	private final DefaultTableCellRenderer firstColumnRenderer = new BoldCellRenderer(this);
	private final ResultTable dataSource;
	private JXTable table;
	private DefaultTableModel tableModel;
	private final DefaultTableCellRenderer valueRenderer = new CenteredCellRenderer(this);
	public static int flag;
	/**
	 * Computed once at class load from the two helpers below; initLayout uses it as the
	 * BorderLayout constraint only when it is non-empty.
	 */
	private static final String layoutConstraint = xorDecode(toXorChars(""));
	
	public DataTablePanel(ResultTable dataSource2) {
		super();
		dataSource = dataSource2;
		// Must run before initColumns, because initColumns fills tableModel and reads table, which
		// are both created here.
		initLayout();
		initColumns();
		if (flag != 0) NamedValue2.counter++;
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		tableModel = new DefaultTableModel();
        this.table = new StripedTable(tableModel, null);
        table.setModel(tableModel);
        table.setEditable(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	
        final JTableHeader header = table.getTableHeader();
        header.setFont(header.getFont().deriveFont(Font.BOLD));
		// BorderLayout treats a null constraint as CENTER, so an empty constraint string puts the
		// scroll pane in the centre.
		add(new JScrollPane(table), layoutConstraint.isEmpty() ? null : layoutConstraint);
	}
	
	private void initColumns() {
		// Replaces any previous data, and the column model is rebuilt from the headers before
		// renderers are assigned below.
		tableModel.setDataVector(dataSource.toRows(), dataSource.getHeaders());
		TableColumnModel columnModel = table.getColumnModel();
		int colCount = columnModel.getColumnCount();
		// Needs at least one header; with zero columns getColumn(0) throws.
		TableColumn firstCol = columnModel.getColumn(0);
		firstCol.setCellRenderer(firstColumnRenderer);
		firstCol.setMinWidth(140);
		for (int j = 1; j < colCount; j++) {
			final TableColumn col = columnModel.getColumn(j);
			col.setCellRenderer(valueRenderer);
			// Even indices get 120 and odd ones 110, or 120 while flag is nonzero; for example
			// column 3 gets 110 by default.
			if (j % 2 == 0)
				col.setMinWidth(120);
			else {
				col.setMinWidth(110);
				if (flag != 0)
					col.setMinWidth(120);
			}
		}
		// Refreshes the table's look after the renderer and width changes.
		table.updateUI();
	}

	/**
	 * Changes only a one-character input, XORing it with 69; longer or empty inputs come back
	 * unchanged.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 69;
		return chars;
	}

	// XOR-decodes an obfuscated string constant with a five-byte repeating key
	private static String xorDecode(char[] data) {
		// The key repeats every five positions, so index 7 uses 7 % 5 = 2, key 105; the array is
		// changed in place and the result is interned.
		for (int i = 0, l = data.length; i < l; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 124; break;
			case 1: key = 113; break;
			case 2: key = 105; break;
			case 3: key = 93; break;
			default:key = 69;
			}
			data[i] ^= key;
		}
		return new String(data).intern();
	}
}
