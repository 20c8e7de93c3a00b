package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A table layout saved as XML from the toolbar and applied again (needs a display: xvfb-run).
 */
class LayoutTemplateTest {

    @TempDir
    Path dir;

    @Test
    void aSavedLayoutAppliedToTheClearedDocumentGivesItsTablesBack() throws Exception {
        final MainController window = Ui.startWindow(TestPdfs.table(dir.resolve("table.pdf").toFile(), 2, false));
        final MainToolBar toolBar = Ui.find(window, MainToolBar.class).get(0);
        assertTrue(Ui.waitFor(() -> toolBar.getDocument() != null), "the document opens");
        final ReportView document = toolBar.getDocument();
        Ui.button(window, SelectionListener3.class).doClick();
        assertTrue(Ui.waitFor(() -> !document.getPage(1).links().isEmpty()), "its tables are found");
        assertTrue(Ui.waitFor(() -> Ui.button(window, ActionDispatcher.class).isEnabled()), "a layout can be saved");
        final GridLayer found = document.getPage(1).links().get(0).getTarget();

        final File layout = dir.resolve("layout.xml").toFile();
        Ui.nextFile = layout;
        Ui.button(window, ActionDispatcher.class).doClick();
        assertTrue(Ui.waitFor(() -> layout.length() > 0), "the layout is saved");

        assertTrue(Ui.waitFor(() -> Ui.button(window, SelectionAction2.class).isEnabled()));
        Ui.button(window, SelectionAction2.class).doClick();
        assertTrue(Ui.waitFor(() -> document.getPage(1).links().isEmpty()), "the tables are cleared");

        final JMenu fromFile = (JMenu) Ui.find(window, CorpusMenuButton.class).get(0).createPopupMenu().getComponent(1);
        Ui.nextFile = layout;
        ((JMenuItem) fromFile.getMenuComponent(1)).doClick();
        assertTrue(Ui.waitFor(() -> !document.getPage(1).links().isEmpty()), "the layout is applied");
        final GridLayer applied = document.getPage(1).links().get(0).getTarget();
        assertEquals(found.getStart(), applied.getStart());
        assertEquals(found.getEnd(), applied.getEnd());
        assertEquals(found.getLines(Orientation2.HORIZONTAL).size(), applied.getLines(Orientation2.HORIZONTAL).size());
        assertEquals(found.getLines(Orientation2.VERTICAL).size(), applied.getLines(Orientation2.VERTICAL).size());
    }
}
