/*
 * Table cell renderer that keeps the default cell rendering but shows the text in bold.
 */
package com.privavik.quablo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BoldCellRenderer extends DefaultTableCellRenderer {

    final DataTablePanel owner;

    BoldCellRenderer(DataTablePanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        Component c = super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);
        // The bold font is derived from getFont on each call, so repeated calls always produce
        // plain bold and never stack styles.
        Font dst = getFont();
        Font f = dst.deriveFont(Font.BOLD);
        c.setFont(f);
        return c;
    }
}
