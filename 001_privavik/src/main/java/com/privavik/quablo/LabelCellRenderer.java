/*
 * Table cell renderer that builds a fresh JLabel for every cell and wraps the value's text between
 * two static strings. Selection, focus, row and column are ignored, so this renderer gives
 * selected cells no highlight.
 */
package com.privavik.quablo;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <code>TableCellRenderer</code> that shows each value's text in a new label.
 */
class LabelCellRenderer implements TableCellRenderer {

    private static final String[] strings = {
            xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };
    final RangeDialog owner;

    LabelCellRenderer(final RangeDialog rangeDialog) {

        owner = rangeDialog;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        // value must not be null, because toString is called on it; strings[1] goes before the
        // text and strings[0] after it.
        return new JLabel(strings[1] + value.toString() + strings[0]);
    }

    // Methods -------------------------------------------------

    private static char[] toXorChars(final String src) {

        final char[] c = src.toCharArray();
        if (c.length == 1) {
            c[0] ^= 'b';
        }
        return c;
    }

    /**
     * XORs each char in place with a key indexed by position modulo 5; the input array itself is
     * changed, not a copy.
     */
    private static String xorDecode(final char[] encoded) {
        final int len = encoded.length;
        final char[] buf = encoded;
        for (int j = 0; j < len; j++) {
            buf[j] ^= j % 5 == 0 ?
                    '!' :
                    j % 5 == 1 ?
                            'a' :
                            j % 5 == 2 ?
                                    '/' :
                                    j % 5 == 3 ?
                                            'q' :
                                            'b';
        }
        return new String(buf).intern();
    }
}
