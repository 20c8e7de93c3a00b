package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Recognising tables from the main window's toolbar, then their statistics and the composite view
 * (needs a display: xvfb-run).
 */
class RecogniseTablesTest {

    @TempDir
    Path dir;

    /** The window with this PDF, once the recognise button has found the tables and shown the statistics. */
    static MainController recognise(final File pdf) throws Exception {
        final MainController window = Ui.startWindow(pdf);
        final MainToolBar bar = Ui.find(window.getContentPane(), MainToolBar.class).get(0);
        assertTrue(Ui.waitFor(() -> bar.document2 != null && bar.recognizeButton.isEnabled()), "the document is ready");
        final UndoHistory document = (UndoHistory) bar.document2;
        Ui.click(bar.recognizeButton);
        assertTrue(Ui.waitFor(() -> !Ui.find(window.reportPanel, DataTablePanel.class).isEmpty()), "the recognition ends");
        assertTrue(Ui.waitFor(bar.compositeButton::isEnabled), "the tools are on again");
        assertEquals(1, document.getModel().getEntry(document.getPageCount() - 1).lookup(DocumentZone.GRID).size());
        return window;
    }

    @Test
    void recogniseButtonFindsTheTablesShowsTheStatisticsAndTheCompositeButtonSwitchesTheView() throws Exception {
        final MainController window = recognise(TestPdfs.ruledTable(dir.resolve("t.pdf").toFile(), 2));
        final MainToolBar bar = Ui.find(window.getContentPane(), MainToolBar.class).get(0);
        final UndoHistory document = (UndoHistory) bar.document2;
        final GridLayer layer = (GridLayer) document.getModel().getEntry(0).lookup(DocumentZone.GRID).first();
        final HtmlTextBlock[][] cells = ((TableGrid) layer.copy()).copyCells();
        assertEquals(3, cells.length);
        assertEquals(3, cells[0].length);
        assertEquals("Price", cells[0][2].getLabel());

        // The statistics view: the document's row (name, found tables, processed pages, pages, time, errors).
        final JTable statistics = (JTable) ((JScrollPane) Ui.find(window.reportPanel, DataTablePanel.class).get(0)
                .getComponent(0)).getViewport().getView();
        assertEquals(1, statistics.getRowCount());
        assertEquals("t.pdf", statistics.getValueAt(0, 0));
        assertEquals("2", statistics.getValueAt(0, 1));
        assertEquals("2", statistics.getValueAt(0, 2));
        assertEquals("2", statistics.getValueAt(0, 3));
        assertEquals("0", statistics.getValueAt(0, 5));

        // Found tables leave the composite mode off; the button switches it on, with the board's cell selection, and off.
        final PanelOwner tableBar = Ui.waitForComponent(window.getContentPane(), PanelOwner.class);
        assertTrue(tableBar.defaultToggle.isSelected() && !document.isTableMode(), "the composite mode is off");
        Ui.click(bar.compositeButton);
        final CellTablePanel composite = Ui.waitForComponent(window.getContentPane(), CellTablePanel.class);
        assertTrue(Ui.waitFor(() -> composite.enabled && tableBar.compositeToggle.isSelected() && document.isTableMode()
                && tableBar.controller.getPageView().isMultiSelect()), "on");
        Ui.click(bar.compositeButton);
        assertTrue(Ui.waitFor(() -> !composite.enabled && tableBar.defaultToggle.isSelected() && !document.isTableMode()), "off");
    }
}
