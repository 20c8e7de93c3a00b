/*
 * SwingX table that shades even rows light grey unless the cell is selected, and paints column 5
 * red when it holds a nonzero integer.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

final class StripedTable extends JXTable {

    final Color stripeColor = new Color(230, 230, 230);

    private StripedTable(final TableModel model) {

        super(model);
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {

        final Component comp = super.prepareRenderer(renderer, row, column);

        // Rows 0, 2 and 4 get the stripe; odd rows keep the renderer's background.
        if (row % 2 == 0) {
            if (!isCellSelected(row, column)) {
                comp.setBackground(stripeColor);
            }
        }

        // Column 5 text "3" turns red, "0" leaves the colour as prepared, and non-numeric text
        // such as "n/a" is forced to black.
        try {
            if (column == 5) {
                if (Integer.parseInt(getValueAt(row, column).toString()) != 0) {
                    comp.setForeground(Color.red);
                }
            }
        } catch (final NumberFormatException nfe) {
            comp.setForeground(Color.black);
        }

        return comp;
    }

    /**
     * The second argument is unused and only selects this package-visible constructor.
     */
    StripedTable(final TableModel model, final StripedTable ignored) {

        this(model);
    }

}
