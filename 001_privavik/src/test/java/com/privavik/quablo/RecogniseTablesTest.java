package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Recognising tables from the main window (needs a display: xvfb-run).
 */
class RecogniseTablesTest {

    @TempDir
    Path dir;

    @Test
    void recogniseButtonFindsTheTableOfThePage() throws Exception {
        final MainController window = Ui.startWindow(TestPdfs.ruledTable(dir.resolve("t.pdf").toFile(), 1));
        final MainToolBar bar = Ui.find(window.getContentPane(), MainToolBar.class).get(0);
        assertTrue(Ui.waitFor(() -> bar.document2 != null && bar.recognizeButton.isEnabled()), "the document is ready");
        final UndoHistory document = (UndoHistory) bar.document2;
        bar.recognizeButton.doClick();
        assertTrue(Ui.waitFor(() -> !document.getModel().getEntry(0).lookup(DocumentZone.GRID).isEmpty()), "a table is found");
        final GridLayer layer = (GridLayer) document.getModel().getEntry(0).lookup(DocumentZone.GRID).first();
        final HtmlTextBlock[][] cells = ((TableGrid) layer.copy()).copyCells();
        assertEquals(3, cells.length);
        assertEquals(3, cells[0].length);
        assertEquals("Price", cells[0][2].getLabel());
    }
}
