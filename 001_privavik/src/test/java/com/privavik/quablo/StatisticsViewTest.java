/*
 * Puts one document with a page count and a table count, plus a null entry, into a ResultTable. It
 * wraps the table in a DataTablePanel and reads the JTable back out of the panel's first child, a
 * scroll pane. Counts must come out as strings in the view's column order, and a count that was
 * never set must show as an empty string.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The statistics view: one row per processed document with its counts, in the view's column order.
 */
class StatisticsViewTest {

    @Test
    void eachDocumentIsARowOfItsCounts() {
        final ResultTable results = new ResultTable();
        final NamedConfig document = new NamedConfig("invoice.pdf", "/tmp/invoice.pdf");
        document.put(SettingKey.TOTAL_PAGES_COUNT, new IntegerValue2(5));
        document.put(SettingKey.FOUND_TABLES, new IntegerValue2(3));
        results.add(document);
        // The null entry must not become a row: the row count below stays 1.
        results.add(null);

        // This relies on component 0 of the panel being a JScrollPane whose viewport view is the
        // table.
        final JTable table = (JTable) ((JScrollPane) new DataTablePanel(results).getComponent(0))
                .getViewport().getView();

        assertEquals(1, table.getRowCount());
        assertEquals(6, table.getColumnCount());
        assertEquals("invoice.pdf", table.getValueAt(0, 0));
        assertEquals("3", table.getValueAt(0, 1));
        // Column 2 has no count set on the document, so it shows "" rather than "0".
        assertEquals("", table.getValueAt(0, 2));
        assertEquals("5", table.getValueAt(0, 3));
    }
}
