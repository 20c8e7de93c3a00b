package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A document's view in the main window (needs a display: xvfb-run): turning pages with its page toolbar, the
 * page images, zoom and rotation from the View menu.
 */
class DocumentViewTest {

    @TempDir
    static Path dir;

    static MainController window;

    @BeforeAll
    static void start() throws Exception {
        window = Ui.startWindow();
    }

    /** Closes the open documents (a later one would open behind them), opens a PDF the test writes, and waits until its view has shown its first page. */
    private static DocumentPanel open(final String name, final int pages) throws Exception {
        Ui.click(Ui.button(window.getJMenuBar(), BatchActionListener.class));
        assertTrue(Ui.waitFor(() -> window.dockablesByKey.isEmpty()));
        final File pdf = TestPdfs.ruledTable(dir.resolve(name).toFile(), pages);
        window.eventBus.postAll(new FileSourceOptions(new File[] { pdf }));
        assertTrue(Ui.waitFor(() -> window.dockablesByKey.keySet().stream().anyMatch(k -> k.getName().equals(name))));
        final DocumentPanel panel = DockUtil.findPanel(window.dockablesByKey.values().iterator().next());
        assertTrue(Ui.waitFor(() -> panel.isLoaded() && panel.getPageLayout().image != null
                && panel.getDocument().equals(window.menuBar.activeDoc)));
        return panel;
    }

    @Test
    void pageToolbarTurnsPagesAndTheViewShowsEachPagesImage() throws Exception {
        final DocumentPanel panel = open("pages.pdf", 3);
        final MenuOwner bar = panel.pageToolBar;
        final Image first = panel.getPageLayout().image;
        // the page image at 100 %, from the document's image cache (PageImageCache, ThumbnailLoader)
        assertEquals(595, first.getWidth(null));
        assertEquals(841, first.getHeight(null), 1);

        Ui.click(Ui.button(bar, NextPageListener.class));
        assertTrue(Ui.waitFor(() -> panel.getPageIndex() == 1 && panel.getPageLayout().image != first));
        assertEquals("2", bar.pageField.getText());

        Ui.click(Ui.button(bar, PreviousPageListener.class));
        assertTrue(Ui.waitFor(() -> panel.getPageIndex() == 0));
        assertEquals("1", bar.pageField.getText());
    }

    @Test
    void viewMenuZoomsTheActiveDocument() throws Exception {
        final DocumentPanel panel = open("zoom.pdf", 1);
        final double start = panel.zoomController.getZoom();
        Ui.click(window.menuBar.zoomInItem);
        assertTrue(Ui.waitFor(() -> panel.zoomController.getZoom() > start));
        Ui.click(window.menuBar.zoomOutItem);
        assertTrue(Ui.waitFor(() -> panel.zoomController.getZoom() == start));
        Ui.click(window.menuBar.zoomOutItem);
        assertTrue(Ui.waitFor(() -> panel.zoomController.getZoom() < start));
        Ui.click(window.menuBar.zoomResetItem);
        assertTrue(Ui.waitFor(() -> panel.zoomController.getZoom() == SizeUtils.getDefaultSize()));

        // the fits take the view's visible size; here the view has none (the window's hidden layout
        // positions put every part in the centre, the last one over the docking area)
        Ui.click(window.menuBar.zoomFitItem);
        assertTrue(Ui.waitFor(() -> panel.zoomController.getMode() == ZoomMode.FIT_PAGE));
        Ui.click(window.menuBar.zoomWidthItem);
        assertTrue(Ui.waitFor(() -> panel.zoomController.getMode() == ZoomMode.FIT_WIDTH));
    }

    @Test
    void viewMenuRotatesTheShownPage() throws Exception {
        final DocumentPanel panel = open("rotate.pdf", 1);
        final PageState page = window.appState.getItem(panel.getDocument()).getEntry(0);
        final Layout before = page.getOrientation();
        Ui.click(window.menuBar.pageSetupItem);
        assertTrue(Ui.waitFor(() -> page.getOrientation() != before));
        assertNotEquals(before, page.getOrientation());
        assertTrue(Ui.waitFor(() -> panel.getPageLayout().image.getWidth(null) > panel.getPageLayout().image.getHeight(null)),
                "the page shows in landscape");
        Ui.click(window.menuBar.printItem);
        assertTrue(Ui.waitFor(() -> page.getOrientation() == before));
    }
}
