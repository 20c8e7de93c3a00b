/*
 * Fills a table held by TableOwner2 and shows it. The rows become the model's data under the given
 * headers, and the spans are applied. Column widths and a bold header font are then set, and
 * multi-line renderers are installed when the mode is 0. Finally the table is packed, its scroll
 * pane is added to the content panel, and focusDock(true) is called.
 */
package com.privavik.quablo;

import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumnModel;

/**
 * Sets the table model data, configures the table columns and adds the scroll
 * pane containing the table to the dialog.
 */
final class TableSetupTask implements Runnable {
    private final String[] headers;
    private final Map<Integer, Integer> spans;
    private final List<String[]> rows;
    final TableOwner2 owner;
    private static final String constraint = decodeXor(toXorChars(""));

    private TableSetupTask(TableOwner2 owner, String[] headers,
                           List rows, Map spans) {
        this.owner = owner;
        this.headers = headers;
        this.rows = rows;
        this.spans = spans;
    }

    @Override
    public void run() {
        // Read once at the start, so a single run uses one mode value throughout.
        int mode = MainController.mode;
        owner.tableModel.setDataVector(rows.toArray(new String[rows.size()][]),
                headers);
        owner.updateSpans(spans);

        final TableColumnModel columnModel = owner.table.getColumnModel();
        // Column settings come after setDataVector so they act on the columns for these headers;
        // getColumn(0) needs at least one header.
        columnModel.getColumn(0).setMaxWidth(20);
        for (int i = 1, count = columnModel.getColumnCount(); i < count; i++) {
            columnModel.getColumn(i).setMinWidth(50);
        }
        owner.table.getTableHeader().setFont(owner.table.getTableHeader().getFont().deriveFont(Font.BOLD));
        if (mode == 0) {
            for (int i = 0, columnsCount = owner.tableModel.getColumnCount(); i < columnsCount; i++) {
                owner.table.getColumn(i).setCellRenderer(new MultiLineCellRenderer());
            }
        }
        owner.table.packTable(3);
        // An empty constraint is passed to add as null.
        owner.contentPanel.add(owner.scrollPane, constraint.isEmpty() ? null : constraint);
        owner.focusDock(true);
    }

    /**
     * The ignored argument only gives this package-visible constructor its own signature.
     */
    TableSetupTask(TableOwner2 owner, String[] headers, List rows, Map spans,
                   TableSetupTask ignored) {
        this(owner, headers, rows, spans);
    }
private static char[] toXorChars(String key) {
char[] out = key.toCharArray();
if (out.length == 1) {
out[0] = (char) ('B' ^ out[0]);
}
return out;
}
private static String decodeXor(char[] key) {
for (int i = 0, len = key.length; i < len; i++) {
key[i] = (char) (key[i] ^ (i % 5 == 0 ? 'x' : (i % 5 == 1 ? 'd' : (i % 5 == 2 ? '1' : (i % 5 == 3 ? 'a' : 'B')))));
}
String out = new String(key).intern();
return out;
}
}
