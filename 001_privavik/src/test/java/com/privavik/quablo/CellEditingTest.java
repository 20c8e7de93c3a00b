package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Merging and deleting the cells of a recognised table on the board (needs a display: xvfb-run).
 */
class CellEditingTest {

    @TempDir
    Path dir;

    /** A click on the board; with control down it adds the cell to the selection. */
    private static void click(final BoardPanel board, final int x, final int y, final boolean control) throws Exception {
        final int mods = control ? InputEvent.CTRL_DOWN_MASK : 0;
        SwingUtilities.invokeAndWait(() -> {
            final long t = System.currentTimeMillis();
            board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, t, mods | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_RELEASED, t, mods, x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** Opens the board's popup at this point and chooses the item of this action type. */
    private static void menu(final MainController window, final BoardPanel board, final int x, final int y,
            final Class<? extends Action> action) throws Exception {
        SwingUtilities.invokeAndWait(() -> board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, x, y, 1, true, MouseEvent.BUTTON3)));
        assertTrue(Ui.waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0), "the popup shows");
        final JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        Ui.click(Ui.find(popup, JMenuItem.class).stream().filter(i -> action.isInstance(i.getAction())).findFirst().get());
    }

    /** Where the table's inner row lines begin. */
    private static List<Integer> rowLineStarts(final PageState page) {
        final List<LineShape> lines = ((GridLayer) page.lookup(DocumentZone.GRID).first()).getLines(Orientation2.HORIZONTAL);
        final List<Integer> xs = new ArrayList<>();
        for (final LineShape line : lines.subList(1, lines.size() - 1)) {
            xs.add(line.getStartPoint().getX());
        }
        return xs;
    }

    @Test
    void mergeAndDeleteFromTheBoard() throws Exception {
        final MainController window = RecogniseTablesTest.recognise(TestPdfs.ruledTable(dir.resolve("t.pdf").toFile(), 1));
        final ExportPanel panel = Ui.find(window.getContentPane(), ExportPanel.class).get(0);
        final PageState page = ((UndoHistory) panel.session.getDocument()).getModel().getEntry(0);
        Ui.click(Ui.find(window.getContentPane(), MainToolBar.class).get(0).compositeButton);
        assertTrue(Ui.waitFor(() -> panel.session.getPageView().isEraseMode()), "in the composite mode the bounds show, and clicks select cells");
        final BoardPanel board = panel.session.getPageView();
        // The first column's cells (x 150; rows at the board's y 161, 181, 201) merged into one.
        click(board, 150, 161, false);
        click(board, 150, 181, true);
        click(board, 150, 201, true);
        menu(window, board, 150, 201, CommandAction.class);
        // The merge cuts the selection's inner lines away: the first column's row lines now start at x 200.
        assertTrue(Ui.waitFor(() -> rowLineStarts(page).equals(List.of(200, 200))), "merged " + rowLineStarts(page));

        // The deletion mode: a click on the table deletes it.
        final PanelOwner tableBar = Ui.waitForComponent(window.getContentPane(), PanelOwner.class);
        Ui.click(tableBar.deletionModeBox);
        assertTrue(Ui.waitFor(() -> panel.session.getPageView().isDeleteMode()), "deletion mode");
        click(panel.session.getPageView(), 350, 181, false);
        assertTrue(Ui.waitFor(() -> page.lookup(DocumentZone.GRID).isEmpty()), "the table is deleted");

        // Edit > Undo brings it back, Edit > Redo deletes it again.
        final AbstractButton undo = Ui.button(window.getJMenuBar(), UndoAction.class);
        assertTrue(Ui.waitFor(undo::isEnabled), "undo offered");
        Ui.click(undo);
        assertTrue(Ui.waitFor(() -> page.lookup(DocumentZone.GRID).size() == 1), "undone");
        final AbstractButton redo = Ui.button(window.getJMenuBar(), RedoListener.class);
        assertTrue(Ui.waitFor(redo::isEnabled), "redo offered");
        Ui.click(redo);
        assertTrue(Ui.waitFor(() -> page.lookup(DocumentZone.GRID).isEmpty()), "redone");
    }
}
