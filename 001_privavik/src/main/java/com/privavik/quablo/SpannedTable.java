/*
 * A read-only JXTable whose cells can be merged into spans, described by a PixelBuffer taken from
 * the PagedTableModel's pager. getCellRect widens any cell of a span to the whole span, and
 * cellAtPoint maps a point to the span's first cell. Hit testing and repainting build on these two
 * methods, and all row geometry assumes equal row heights.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Table supporting spanned cells.
 *
 * @see com.privavik.quablo.GridTableUI
 */
public class SpannedTable extends JXTable {

    public SpannedTable(TableModel flag) {
        super(flag);
        setUI(new GridTableUI());
        // Column indices from the column model are used directly as span indices, which line up
        // only while the columns keep their order.
        getTableHeader().setReorderingAllowed(false);
        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        setTransferHandler(new TableTransferHandler());
    }

    @Override
    public int columnAtPoint(Point point) {
        return cellAtPoint(point)[1];
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
        repaint();
    }

    /**
     * Returns the bounds of the merged cell containing the given cell.
     */
    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        Rectangle sample = super.getCellRect(row, column, includeSpacing);
        if ((row < 0) || (column < 0) || (getRowCount() <= row) || (getColumnCount() <= column)) {
            return sample;
        }
        // The model must be a PagedTableModel whose pager is a PixelBuffer; otherwise this cast
        // throws ClassCastException.
        PixelBuffer span = (PixelBuffer) ((PagedTableModel) getModel()).getPager();

        int rowMerged = row;
        int columnMerged = column;
        // For a covered cell, getRange gives offsets to the span's first cell, so offsets {-1,-2}
        // at (3,2) lead to (2,0). At that first cell, getRange gives the span size as {rows,
        // columns}.
        if (!span.isValid(row, column)) {
            // Move to the first cell of the merged area
            int rowSpan = span.getRange(row, column)[0];
            int colSpan = span.getRange(row, column)[1];
            rowMerged += rowSpan;
            columnMerged += colSpan;
        }

        int[] merged = span.getRange(rowMerged, columnMerged);

        int cellMargin = 0;
        int cellLocation = 0;
        TableColumnModel cm = getColumnModel();
        cellMargin = cm.getColumnMargin();

        Rectangle result = new Rectangle();
        // Row 2 spanning 3 rows, with height 16 and margin 1, gives y 34 and height 51.
        result.y = rowMerged * (rowHeight + rowMargin);
        result.height = merged[0] * (rowHeight + rowMargin);

        Enumeration<TableColumn> columns = cm.getColumns();
        // Widths 50, 60 and 70 with margin 1 and a first column of 1 leave x at 51 and width at
        // 61.
        while (columns.hasMoreElements()) {
            result.width = columns.nextElement().getWidth() + cellMargin;
            if (cellLocation == columnMerged) {
                break;
            }
            result.x += result.width;
            cellLocation++;
        }

        int mergedCellLocation = 0;
        // Continues the same enumeration to add the remaining spanned columns, so a two-column
        // span in that example widens to 132.
        while (mergedCellLocation < merged[1] - 1) {
            result.width += columns.nextElement().getWidth() + cellMargin;
            mergedCellLocation++;
        }
        if (!includeSpacing) {
            Dimension spacing = getIntercellSpacing();
            result.setBounds(result.x + (spacing.width / 2), result.y + (spacing.height / 2), result.width
                            - spacing.width, result.height - spacing.height);
        }
        return result;
    }

    /**
     * Returns null for cells outside the table.
     */
    @Override
    public Object getValueAt(int row, int column) {
        if ((row >= 0) && (row < getRowCount()) && (column >= 0) && (column < getColumnCount())) {
            return super.getValueAt(row, column);
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int rowAtPoint(Point point) {
        return cellAtPoint(point)[0];
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        int firstRow = e.getFirstIndex();
        int lastRow = e.getLastIndex();
        if ((firstRow == -1) && (lastRow == -1)) {
            repaint();
        }
        Rectangle lastCell = getCellRect(firstRow, 0, false);
        // Rectangle.add forms a union, so the repaint area covers the first row, the last row and
        // every row between them, widened by any spans.
        for (int i = 0, colCount = getColumnCount(); i < colCount; i++) {
            lastCell.add(getCellRect(firstRow, i, false));
        }
        for (int i = 0, colCount = getColumnCount(); i < colCount; i++) {
            lastCell.add(getCellRect(lastRow, i, false));
        }
        repaint(lastCell.x, lastCell.y, lastCell.width, lastCell.height);
    }

    private int[] cellAtPoint(Point point) {
        int[] result = { -1, -1 };
        // In the same geometry, y 40 gives row 2. A point in a covered cell then moves to the
        // first cell of its span.
        int row = point.y / (rowHeight + rowMargin);
        if ((row < 0) || (getRowCount() <= row)) {
            return result;
        }
        int column = getColumnModel().getColumnIndexAtX(point.x);
        PixelBuffer span = (PixelBuffer) ((PagedTableModel) getModel()).getPager();
        if (span.isValid(row, column)) {
            result[1] = column;
            result[0] = row;
            return result;
        }
        result[1] = column + span.getRange(row, column)[1];
        result[0] = row + span.getRange(row, column)[0];
        return result;
    }
}
