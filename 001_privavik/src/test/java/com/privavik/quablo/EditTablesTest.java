package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Editing tables by hand in a document of the main window (needs a display: xvfb-run).
 */
class EditTablesTest {

    @TempDir
    Path dir;

    /** Sends the component a left-button mouse event, as the user's hand would. */
    static void mouse(final Component c, final int id, final int x, final int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y,
                id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED ? 1 : 0, false, MouseEvent.BUTTON1)));
    }

    /** A left-button drag from one point to another. */
    static void drag(final Component c, final int x0, final int y0, final int x1, final int y1) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x0, y0);
        mouse(c, MouseEvent.MOUSE_DRAGGED, (x0 + x1) / 2, (y0 + y1) / 2);
        mouse(c, MouseEvent.MOUSE_DRAGGED, x1, y1);
        mouse(c, MouseEvent.MOUSE_RELEASED, x1, y1);
    }

    /** The columns of the page's table, where its vertical lines stand. */
    private static List<Integer> verticals(final PageState page) {
        final List<Integer> xs = new ArrayList<>();
        for (final LineShape line : ((GridLayer) page.lookup(DocumentZone.GRID).first()).getLines(Orientation2.VERTICAL)) {
            xs.add(line.getStartPoint().getX());
        }
        Collections.sort(xs);
        return xs;
    }

    @Test
    void drawATableMoveAGridLineUndoAndRedo() throws Exception {
        final MainController window = Ui.startWindow(TestPdfs.ruledTable(dir.resolve("t.pdf").toFile(), 1));
        assertTrue(Ui.waitFor(() -> !Ui.find(window.getContentPane(), ExportPanel.class).isEmpty()));
        final ExportPanel panel = Ui.find(window.getContentPane(), ExportPanel.class).get(0);
        assertTrue(Ui.waitFor(() -> panel.enabled && panel.session.getPageView() != null), "the document is ready");
        final UndoHistory document = (UndoHistory) panel.session.getDocument();
        final PageState page = document.getModel().getEntry(0);
        final BoardPanel board = panel.session.getPageView();
        assertTrue(page.lookup(DocumentZone.GRID).isEmpty());
        // At zoom 1 the board's y is 851 - the PDF's y: the table's rulings stand at x 100..400, y 640..700.
        assertEquals(1.0, board.getZoom());
        Ui.click(Ui.button(panel, RefreshListener.class));
        drag(board, 95, 141, 405, 221);
        assertTrue(Ui.waitFor(() -> !page.lookup(DocumentZone.GRID).isEmpty()), "a table is drawn");
        final GridLayer layer = (GridLayer) page.lookup(DocumentZone.GRID).first();
        assertEquals(3, ((TableGrid) layer.copy()).copyCells().length);
        assertEquals(3, ((TableGrid) layer.copy()).copyCells()[0].length);
        // Escape ends the drawing. In line mode a short drag from the table's bottom edge adds a line across it;
        // a later one beside the table adds none.
        SwingUtilities.invokeAndWait(() -> board.dispatchEvent(new KeyEvent(board, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        final int lines = verticals(page).size();
        Ui.click(Ui.button(panel, RefreshListener2.class));
        Thread.sleep(300); // the board skips a move that follows the last one too closely
        mouse(board, MouseEvent.MOUSE_MOVED, 150, 211);
        drag(board, 150, 211, 151, 212);
        assertTrue(Ui.waitFor(() -> verticals(page).size() == lines + 1), "a line across the table");
        final List<Integer> added = verticals(page);
        drag(board, 500, 400, 501, 401);
        Thread.sleep(500);
        assertEquals(added, verticals(page));
        // Escape ends the line mode; a click selects the line x 300, hovering it shows the move cursor, a drag moves it.
        SwingUtilities.invokeAndWait(() -> board.dispatchEvent(new KeyEvent(board, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        mouse(board, MouseEvent.MOUSE_PRESSED, 300, 181);
        mouse(board, MouseEvent.MOUSE_RELEASED, 300, 181);
        mouse(board, MouseEvent.MOUSE_MOVED, 300, 181);
        drag(board, 300, 181, 250, 181);
        assertTrue(Ui.waitFor(() -> verticals(page).contains(250) && !verticals(page).contains(300)), "the line moves");
        // Nothing enables the undo button after an edit: the test calls what its click reaches.
        new RunActionListener(panel).actionPerformed(null);
        assertTrue(Ui.waitFor(() -> verticals(page).contains(300) && !verticals(page).contains(250)), "undo puts it back " + verticals(page));
        new ActionTriggerListener(panel).actionPerformed(null);
        assertTrue(Ui.waitFor(() -> verticals(page).contains(250) && !verticals(page).contains(300)), "redo moves it again");
    }
}
