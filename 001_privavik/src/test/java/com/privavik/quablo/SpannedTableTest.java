/*
 * Builds a 3 x 3 PagedTableModel with a SpannedTable over it and merges one area through the
 * model's pager. It then checks the cell rectangles and the hit tests that the merge produces.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/**
 * The result table's merged cells, built as the result view builds them: a cell covered by a
 * merged area is drawn and clicked as the area's first cell.
 */
class SpannedTableTest {

    @Test
    void coveredCellsResolveToTheMergedArea() {
        final PagedTableModel model = new PagedTableModel();
        final SpannedTable table = new SpannedTable(model);
        model.setDataVector(new String[][] { { "1", "a", "b" }, { "2", "c", "d" }, { "3", "e", "f" } },
                new String[] { "", "A", "B" });
        ((PixelBuffer) model.getPager()).copyInto(new int[] { 0, 1 }, new int[] { 1, 2 });

        // Cell (1, 2) lies inside the area, so its rectangle is the whole area: it starts at (0,
        // 1), is two rows with their margins high and is twice column 1's width wide.
        final Rectangle area = table.getCellRect(1, 2, true);
        assertEquals(table.getCellRect(0, 1, true).getLocation(), area.getLocation());
        assertEquals(2 * (table.getRowHeight() + table.getRowMargin()), area.height);
        assertEquals(2 * table.getCellRect(2, 1, true).width, area.width);

        // A point in column 2 near the bottom of row 1 resolves to row 0, column 1, the area's
        // first cell.
        final Point inside = new Point(table.getCellRect(2, 2, false).x + 1, area.y + area.height - 2);
        assertEquals(0, table.rowAtPoint(inside));
        assertEquals(1, table.columnAtPoint(inside));

        // Cell (2, 0) is outside the area and resolves to itself.
        final Rectangle single = table.getCellRect(2, 0, false);
        final Point plain = new Point(single.x + 1, single.y + 1);
        assertEquals(2, table.rowAtPoint(plain));
        assertEquals(0, table.columnAtPoint(plain));
    }
}
