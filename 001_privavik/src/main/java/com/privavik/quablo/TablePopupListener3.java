/*
 * Mouse handler for a cell table panel. Every release publishes the row and column under the
 * pointer for this listener's ReportView. A release that is the popup trigger opens a menu with
 * two label-titled actions, but only while cells are selected. getOwner gives code that holds only
 * the listener access to the panel.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class TablePopupListener3 extends MouseAdapter {
    final CellTablePanel owner;
    /**
     * The ReportView that every cell change from this listener is published for.
     */
    private final ReportView node;
    private static final String[] strings = {
        xorDecode(
            toXorChars("")),
        xorDecode(
            toXorChars(""))};

    private TablePopupListener3(final CellTablePanel panel, final ReportView node) {
        owner = panel;
        this.node = node;
    }

    @Override
    public void mouseReleased(final MouseEvent event) {
        // The selected rows and columns are read before publishing, and the menu's clear-selection
        // action receives them.
        final int[] columns = owner.table.getSelectedColumns();
        final int[] rows = owner.table.getSelectedRows();
        // columnAtPoint and rowAtPoint return -1 when the point is outside the table, and that
        // value is published as it is.
        final int columnIndex = owner.table.columnAtPoint(event.getPoint());
        final int rowIndex = owner.table.rowAtPoint(event.getPoint());
        owner.publishCellChange(
                                       node, rowIndex, columnIndex);
        // The popup trigger is checked on release, where some platforms report it.
        if (event.isPopupTrigger()) {
            final JPopupMenu popupMenu = new JPopupMenu();
            // With no selected row or column no menu is shown at all.
            if (columns.length > 0 && rows.length > 0) {
                popupMenu.add(new ClearSelectionAction(this, Labels.getLabel(strings[0]), rows, columns));
                popupMenu.add(new ClearTableAction(this, Labels.getLabel(strings[1])));
                popupMenu.show(owner.table, event.getX(), event.getY());
            }
        }
    }

    // Lets the enclosing code reach the private constructor.
    TablePopupListener3(final CellTablePanel panel, final ReportView node, final TablePopupListener3 ignored) {
        this(panel, node);
    }

    static CellTablePanel getOwner(final TablePopupListener3 listener) {
        return listener.owner;
    }

    /**
     * Returns the input's characters. A single-character input is first XORed with 63, and inputs
     * of any other length pass through unchanged.
     */
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 63;
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five values, chosen by position modulo 5, and
     * returns the interned String used as a label key.
     */
    private static String xorDecode(char[] data) {
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] ^= (char) switch (i % 5) {
                case 0 -> 87;
                case 1 -> 114;
                case 2 -> 29;
                case 3 -> 58;
                default -> 63;
            };
        }
        return new String(data).intern();
    }

}
