package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Copying cells of a recognised table from the result table's popup (needs a display: xvfb-run).
 */
class CopyCellsTest {

    @TempDir
    Path dir;

    @Test
    void selectedTableShowsItsCellsAndCopyStaysBehindTheEdition() throws Exception {
        final MainController window = RecogniseTablesTest.recognise(TestPdfs.ruledTable(dir.resolve("t.pdf").toFile(), 1));
        final ExportPanel panel = Ui.find(window.getContentPane(), ExportPanel.class).get(0);
        // Out of the composite mode, a selected table's cells go to the result table.
        final PanelOwner tableBar = Ui.waitForComponent(window.getContentPane(), PanelOwner.class);
        assertTrue(Ui.waitFor(() -> tableBar.defaultToggle.isSelected()));
        // A click in the cell "Name" (PDF x 100..200, y 680..700; the board's y is 851 - the PDF's) selects the table.
        EditTablesTest.mouse(panel.session.getPageView(), MouseEvent.MOUSE_PRESSED, 150, 161);
        EditTablesTest.mouse(panel.session.getPageView(), MouseEvent.MOUSE_RELEASED, 150, 161);
        // The result table comes to the front with the table's cells.
        assertTrue(Ui.waitFor(() -> !Ui.find(window.getContentPane(), TableOwner2.class).isEmpty()), "the result table shows");
        final TableOwner2 results = Ui.find(window.getContentPane(), TableOwner2.class).get(0);
        assertTrue(Ui.waitFor(() -> results.table.getRowCount() == 3), "with the table's rows");
        // The labels carry the cell's style markup, whose hidden tags leave the font name before the text.
        assertTrue(String.valueOf(results.table.getValueAt(0, 1)).endsWith("Name"));
        assertTrue(String.valueOf(results.table.getValueAt(2, 3)).endsWith("0.80"));

        // Without an edition the result table has no transfer handler: Copy in its popup says so and copies nothing.
        final StringSelection before = new StringSelection("before");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(before, before);
        final int messages = Ui.answered.size();
        SwingUtilities.invokeAndWait(() -> results.table.dispatchEvent(new MouseEvent(results.table, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 60, 5, 1, true, MouseEvent.BUTTON3)));
        final JMenuItem copy = Ui.find(window.getLayeredPane(), JMenuItem.class).stream()
                .filter(i -> i.getAction() instanceof CopyAction).findFirst().get();
        Ui.click(copy);
        assertTrue(Ui.waitFor(() -> Ui.answered.size() > messages), "the edition message");
        assertEquals("before", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
