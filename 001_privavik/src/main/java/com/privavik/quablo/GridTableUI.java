/*
 * Table UI that paints only the rows and cells touching the clip, drawing a grid border around
 * each cell before its renderer or editor content. paint narrows the clip to the column width and
 * walks rows from the one at the clip top; paintRow shifts a cell's row and column by the model
 * pager's range offsets, and paintCell insets the rectangle by the margins before painting.
 */
package com.privavik.quablo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

public class GridTableUI extends BasicTableUI {

	public GridTableUI() {
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		int urgentLoad = PagedTableModel.flag;
		Rectangle area = g.getClipBounds();
		Rectangle clip = new Rectangle(area);
		int canvasWidth = table.getColumnModel().getTotalColumnWidth();

		// Clamping to the total column width keeps painting out of the empty area right of the
		// last column.
		clip.width = Math.min(clip.width, canvasWidth);

		g.setClip(clip);

		int firstRow = table.rowAtPoint(new Point(0, clip.y));

		int lastRow = table.getRowCount() - 1;

		Rectangle paintBounds = new Rectangle(0, 0, canvasWidth, table.getRowHeight()
				+ table.getRowMargin());
		// Each row band is rowHeight plus rowMargin tall; with height 16, margin 1 and firstRow 3,
		// the first band starts at y=51.
		paintBounds.y = firstRow * paintBounds.height;

		if (urgentLoad != 0) {
			NamedValue2.counter++;
		}

		for (int row = firstRow; row <= lastRow; row++) {
			if (paintBounds.intersects(clip)) {
				paintRow(g, row);
			}
			paintBounds.y += paintBounds.height;
		}

		if (urgentLoad == 0) {
			Color pc = g.getColor();
			g.setColor(table.getGridColor());
			g.drawLine(canvasWidth - 1, 0, canvasWidth - 1, table.getRowCount()
					* table.getRowHeight() + table.getRowCount());
			g.setColor(pc);
			g.setClip(area);
		}
	}

	private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
		int spacing = table.getRowMargin();
		int ms = table.getColumnModel().getColumnMargin();
		int ml = ms / 2;

		Color f = g.getColor();
		g.setColor(table.getGridColor());
		g.drawRect(cellRect.x, cellRect.y, cellRect.width - 1, cellRect.height - 1);
		g.setColor(f);
		// The content is inset by the margins, so a column margin of 4 turns x=100, width 80 into
		// x=102, width 76.
		cellRect.setBounds(cellRect.x + ml, cellRect.y + spacing / 2, cellRect.width - ms,
				cellRect.height - spacing);

		if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {

			Component component = table.getEditorComponent();
			component.setBounds(cellRect);
			component.validate();

			if (PagedTableModel.flag == 0)
				return;
		}

		TableCellRenderer renderer = table.getCellRenderer(row, column);
		Component component = table.prepareRenderer(renderer, row, column);

		// The renderer pane can paint a renderer only after the renderer has been added to it.
		if (component.getParent() == null) {
			rendererPane.add(component);
		}
		rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width,
				cellRect.height, true);
	}

	private void paintRow(Graphics g, int row) {
		int urgentLoad = PagedTableModel.flag;

		Rectangle clipBounds = g.getClipBounds();
		boolean errorText = false;

		PixelBuffer pager = (PixelBuffer) ((PagedTableModel) table.getModel()).getPager();
		final int cols = table.getColumnCount();
		for (int column = 0; column < cols; column++) {
			Rectangle r = table.getCellRect(row, column, true);
			int vr = row;
			int vc = column;
			// An invalid cell is drawn from the position found by adding the row and column
			// offsets that getRange returns.
			if (!pager.isValid(row, column)) {
				vr = vr + pager.getRange(row, column)[0];
				vc = vc + pager.getRange(row, column)[1];
			} else if (urgentLoad != 0) {
				vr = vr + pager.getRange(row, column)[0];
				vc = vc + pager.getRange(row, column)[1];
			}
			if (!r.intersects(clipBounds)) {
				// stop after the visible run of cells has been painted
				if (errorText) {
					break;
				}
				continue;
			}
			errorText = true;
			paintCell(g, r, vr, vc);
		}
	}
}
