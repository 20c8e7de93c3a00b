/*
 * Swing table cell renderer that keeps the default rendering of each cell and only centres its
 * content horizontally.
 */
package com.privavik.quablo;

import java.awt.Component;

class CenteredCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
    /**
     * Kept from construction; the rendering method never reads it.
     */
    final DataTablePanel dataTablePanel;
  CenteredCellRenderer(final DataTablePanel dt) {
    super();
    dataTablePanel = dt;
  }

  @Override
  public java.awt.Component getTableCellRendererComponent(
      final javax.swing.JTable table, final Object value, final boolean isSelected,
      final boolean hasFocus, final int row, final int column) {

      // The superclass returns this renderer itself, so the cast below is valid and the alignment
      // is set on each call.
      final Component vp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
      row, column );

    ((javax.swing.table.DefaultTableCellRenderer) vp)
        .setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    return vp;
  }

}
