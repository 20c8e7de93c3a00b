/*
 * Checks that a table layout found on a recognised two-page PDF can be saved to an XML file and
 * applied back, to the same page or to other pages, and that a merge of cells which do not form a
 * rectangle is refused. The setup opens one window for the whole class and recognises its tables.
 * Every test then works on that shared window and document, so each test starts from whatever
 * tables the earlier ones left. Dialog steps follow one pattern: open the dialog from a menu item
 * with invokeLater, find it, then set its fields and press its button in one invokeAndWait.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.function.ObjIntConsumer;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Table layouts saved as XML and applied from the toolbar (needs a display: xvfb-run).
 */
class LayoutTemplateTest {

    /**
     * Static, so a single folder serves the whole class and holds both the generated PDF and the
     * saved layout.
     */
    @TempDir
    static Path dir;

    /**
     * Shared by every test; nothing reopens or resets it between tests.
     */
    static MainController window;

    static ReportView document;

    /**
     * Runs in order: open the document, recognise it, then wait for the save-layout button, which
     * is only clicked once recognition has given the pages something to save.
     */
    @BeforeAll
    static void openAndRecognise() throws Exception {
        // The last argument false writes the table without ruling lines, so the grids come from
        // the aligned columns alone.
        window = Ui.startWindow(TestPdfs.table(dir.resolve("table.pdf").toFile(), 2, false));
        final MainToolBar toolBar = Ui.find(window, MainToolBar.class).get(0);
        assertTrue(Ui.waitFor(() -> toolBar.getDocument() != null), "the document opens");
        document = toolBar.getDocument();
        Ui.click(Ui.button(window, SelectionListener3.class));
        // The second page is the last of the two; waiting on its links is how the end of
        // recognition is detected.
        assertTrue(Ui.waitFor(() -> !document.getPage(1).links().isEmpty()), "its tables are found");
        assertTrue(Ui.waitFor(() -> Ui.button(window, ActionDispatcher.class).isEnabled()), "a layout can be saved");
    }

    /** The page's grid is the one found: same corners, same lines. */
    static void assertSameGrid(final GridLayer found, final int page) throws Exception {
        // Applying a layout does not finish at once, so the grid is first waited for. Only the
        // corners and the number of lines in each direction are compared, not each line's
        // position.
        assertTrue(Ui.waitFor(() -> !document.getPage(page).links().isEmpty()), "the layout is applied");
        final GridLayer applied = document.getPage(page).links().get(0).getTarget();
        assertEquals(found.getStart(), applied.getStart());
        assertEquals(found.getEnd(), applied.getEnd());
        assertEquals(found.getLines(Orientation2.HORIZONTAL).size(), applied.getLines(Orientation2.HORIZONTAL).size());
        assertEquals(found.getLines(Orientation2.VERTICAL).size(), applied.getLines(Orientation2.VERTICAL).size());
    }

    /**
     * Builds a fresh popup each call and returns one of its submenus: index 1 applies a layout
     * file chosen through the file dialog, index 0 holds the items that go through a page-range
     * dialog.
     */
    static JMenu applyMenu(final int index) {
        return (JMenu) Ui.find(window, CorpusMenuButton.class).get(0).createPopupMenu().getComponent(index);
    }

    @Test
    void aSavedLayoutAppliedToTheClearedDocumentGivesItsTablesBack() throws Exception {
        // Taken before the tables are cleared, so the original grid stays available to compare
        // with the one the layout gives back.
        final GridLayer found = document.getPage(1).links().get(0).getTarget();
        final File layout = dir.resolve("layout.xml").toFile();
        // The next file dialog answers with this file, so the save writes the layout there.
        Ui.nextFile = layout;
        Ui.click(Ui.button(window, ActionDispatcher.class));
        assertTrue(Ui.waitFor(() -> layout.length() > 0), "the layout is saved");

        // The clear button may not be enabled at once after the save, so the test waits before
        // clicking it.
        assertTrue(Ui.waitFor(() -> Ui.button(window, SelectionAction2.class).isEnabled()));
        Ui.click(Ui.button(window, SelectionAction2.class));
        assertTrue(Ui.waitFor(() -> document.getPage(1).links().isEmpty()), "the tables are cleared");

        // Set again because each file dialog takes the file once; here it picks the saved layout
        // to apply.
        Ui.nextFile = layout;
        Ui.click((JMenuItem) applyMenu(1).getMenuComponent(1));
        assertSameGrid(found, 1);
    }

    /**
     * Clears the pages but the one shown (the clean button's second item), then applies the shown page's layout from
     * the apply button's menu item through its dialog: the cleared page gets the same grid.
     */
    static <T extends Window> void applyShownPageLayout(final int item, final Class<T> dialogType, final Class<?> ok,
            final ObjIntConsumer<T> choosePages) throws Exception {
        // Item 1 of the clean button's menu clears every page but the shown one.
        Ui.click((JMenuItem) Ui.find(window, ButtonPopupMenu.class).get(0).createPopupMenu().getComponent(1));
        // Holds once exactly one of the two pages has lost its grid; which one depends on the page
        // shown.
        assertTrue(Ui.waitFor(() -> document.getPage(0).links().isEmpty() != document.getPage(1).links().isEmpty()),
                "the other page is cleared");
        // The page that still has a grid: if page 0 is empty, kept is 1 and the layout is copied
        // onto page 0.
        final int kept = document.getPage(0).links().isEmpty() ? 1 : 0;
        final GridLayer found = document.getPage(kept).links().get(0).getTarget();
        Ui.kept.add(dialogType);
        // The click is queued rather than run here, so this thread is free to look for the dialog,
        // which is found by its combo box.
        SwingUtilities.invokeLater(((JMenuItem) applyMenu(0).getMenuComponent(item))::doClick);
        final T dialog = dialogType.cast(SwingUtilities.getWindowAncestor(Ui.dialogWith(JComboBox.class)));
        // Page choice and the OK click run together on the event thread, after the dialog is
        // showing.
        SwingUtilities.invokeAndWait(() -> {
            choosePages.accept(dialog, kept);
            Ui.button(dialog, ok).doClick();
        });
        Ui.kept.clear();
        // 1 - kept is the cleared page, for example page 0 when kept is 1.
        assertSameGrid(found, 1 - kept);
    }

    @Test
    void thePageLayoutIsAppliedToTheOtherPageThroughThePageRangeDialog() throws Exception {
        // The left boxes take the kept page as the source range and the right boxes the cleared
        // page as the target, each a one-page range.
        applyShownPageLayout(1, PageRangeDialog.class, DialogCloseListener7.class, (dialog, kept) -> {
            dialog.leftStartBox.setSelectedIndex(kept);
            dialog.leftEndBox.setSelectedIndex(kept);
            dialog.rightStartBox.setSelectedIndex(1 - kept);
            dialog.rightEndBox.setSelectedIndex(1 - kept);
        });
    }

    /** All pages of all documents get the layout of the pages chosen in RangePanel. */
    @Test
    void thePageLayoutIsAppliedToAllPagesThroughTheRangePanel() throws Exception {
        // Start and end both point at the kept page, so its layout alone is the one applied.
        applyShownPageLayout(2, RangePanel.class, ConfirmCloseListener.class, (dialog, kept) -> {
            dialog.startCombo.setSelectedIndex(kept);
            dialog.endCombo.setSelectedIndex(kept);
        });
    }

    /** Cells picked for a merge that don't make up a rectangle are refused, as the board's merge posts them. */
    @Test
    void aMergeOfCellsThatAreNoRectangleIsRefused() {
        // Cell a spans x 100 to 200 and y 700 to 680, and cell b spans x 200 to 300 and y 680 to
        // 660. They touch only at a corner, so together they cover two of the four cells of their
        // bounding box and form no rectangle.
        final Set<LookupKey> cells = Set.of(
                new LookupKey(0, 0, 0, "a", new BoundedRegion(new GridPoint(100, 700), new GridPoint(200, 680))),
                new LookupKey(0, 0, 0, "b", new BoundedRegion(new GridPoint(200, 680), new GridPoint(300, 660))));
        // Uses whichever page still has a grid, since earlier tests may have left either page
        // cleared.
        final DelegatingWrapper grid = document.getPage(0).links().isEmpty() ? document.getPage(1).links().get(0)
                : document.getPage(0).links().get(0);
        // The refusal surfaces as an ApplicationException thrown out of dispatchAll on this
        // thread.
        assertThrows(ApplicationException.class,
                () -> window.eventBus.dispatchAll(new BatchSelection(cells, document, grid, 0)));
    }
}
