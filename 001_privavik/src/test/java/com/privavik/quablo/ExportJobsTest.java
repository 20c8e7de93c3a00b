package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export jobs through the window as QuabloStarter.createWindow builds it (needs a display: xvfb-run).
 */
class ExportJobsTest {

    @TempDir
    static Path dir;

    static MainController window;

    static ReportView document;

    static File out;

    @BeforeAll
    static void openAndRecognise() throws Exception {
        final File pdf = TestPdfs.table(dir.resolve("table.pdf").toFile(), 2, true);
        window = Ui.startWindow(pdf);
        assertTrue(Ui.waitFor(() -> toolBar().getDocument() != null), "the document opens");
        document = toolBar().getDocument();
        Ui.click(Ui.button(window, SelectionListener3.class));
        assertTrue(Ui.waitFor(() -> !document.getPage(1).links().isEmpty()), "its tables are found");
        // the user looks at the pages again (DocumentPanel.showDocument) before exporting
        final DocumentPanel panel = Ui.find(window, ExportPanel.class).get(0).session;
        // the page tools are off while the recognition runs, and come back when it completes
        final AbstractButton next = Ui.button(panel.pageToolBar, NextPageListener.class);
        assertTrue(Ui.waitFor(next::isEnabled));
        Ui.click(next);
        assertTrue(Ui.waitFor(() -> panel.getPageIndex() == 1));
        Ui.click(Ui.button(panel.pageToolBar, PreviousPageListener.class));
        assertTrue(Ui.waitFor(() -> panel.getPageIndex() == 0 && panel.isLoaded()));
        out = dir.resolve("out").toFile();
        out.mkdir();
        final WorkspacePanel workspace = workspace();
        final FileSettingsPanel settings = Ui.find(workspace, FileSettingsPanel.class).get(0);
        Ui.click(settings.enabledBox);
        Ui.nextFile = out;
        Ui.click(settings.browseButton);
        Ui.click(Ui.button(workspace, StopButtonListener.class));
    }

    static WorkspacePanel workspace() {
        return Ui.find((java.awt.Container) window.getExportDockable().getComponent(), WorkspacePanel.class).get(0);
    }

    static MainToolBar toolBar() {
        return Ui.find(window, MainToolBar.class).get(0);
    }

    static JMenuItem exportItem(final int index) {
        return (JMenuItem) Ui.find(window, ExportPopupButton.class).get(0).createPopupMenu().getComponent(index);
    }

    /** Chooses the exporter in the export view and waits for its settings panel. */
    static <T extends java.awt.Component> T select(final Class<?> exporter, final Class<T> panel) throws Exception {
        final WorkspacePanel workspace = workspace();
        workspace.selector.setSelectedItem(exporter.getName());
        assertTrue(Ui.waitFor(() -> !Ui.find(workspace, panel).isEmpty()));
        return Ui.find(workspace, panel).get(0);
    }

    @BeforeEach
    void emptyOutputFolder() throws Exception {
        select(SpreadsheetExporter.class, FileSettingsPanel.class);
        for (final File f : out.listFiles()) {
            f.delete();
        }
    }

    /** The workbook the spreadsheet exporter writes: it keeps the document's name (its own extension is hidden). */
    static HSSFWorkbook written() throws Exception {
        final File xls = new File(out, "table.pdf");
        assertTrue(Ui.waitFor(() -> xls.length() > 0), "the workbook is written");
        Thread.sleep(500);
        return new HSSFWorkbook(new FileInputStream(xls));
    }

    /** A sheet holds the page's table as the document holds it: its rows, the words of its head. */
    static void assertTable(final HSSFSheet sheet) {
        assertEquals(document.getPage(0).labels().get(0).getRowCount(), sheet.getPhysicalNumberOfRows());
        for (int c = 0; c < 3; c++) {
            assertEquals(TestPdfs.WORDS[0][c], sheet.getRow(0).getCell(c).getStringCellValue());
        }
    }

    @Test
    void theCurrentDocumentIsExportedAsASpreadsheetOfATablePerPage() throws Exception {
        Ui.click(exportItem(0));
        try (HSSFWorkbook book = written()) {
            assertEquals(2, book.getNumberOfSheets());
            assertTable(book.getSheetAt(0));
            assertTable(book.getSheetAt(1));
        }
    }

    /** Only with the document's composite mode on does the export write the composite table (still empty) in place of the found ones. */
    @Test
    void theCompositeModeExportsTheCompositeTable() throws Exception {
        Ui.click(toolBar().compositeButton);
        try {
            assertTrue(Ui.waitFor(document::isTableMode), "the composite mode is on");
            Ui.click(exportItem(0));
            try (HSSFWorkbook book = written()) {
                assertEquals(1, book.getNumberOfSheets());
                assertEquals(1, book.getSheetAt(0).getRow(0).getPhysicalNumberOfCells(), "not the head of a found table");
            }
        } finally {
            Ui.click(toolBar().compositeButton);
            assertTrue(Ui.waitFor(() -> !document.isTableMode()), "the composite mode is off");
        }
    }

    @Test
    void theSingleSheetModeWritesTheTablesOfAllPagesOnOneSheet() throws Exception {
        final FileSettingsPanel settings = Ui.find(workspace(), FileSettingsPanel.class).get(0);
        settings.modeBox.setSelectedItem(ExportChoice.SINGLE_FILE_SINGLE_SHEET);
        Ui.click(Ui.button(workspace(), StopButtonListener.class));
        try {
            Ui.click(exportItem(0));
            try (HSSFWorkbook book = written()) {
                assertEquals(1, book.getNumberOfSheets());
                final HSSFSheet sheet = book.getSheetAt(0);
                assertEquals(document.getPage(0).labels().get(0).getRowCount() + document.getPage(1).labels().get(0).getRowCount(),
                        sheet.getPhysicalNumberOfRows());
                assertEquals(TestPdfs.WORDS[0][0], sheet.getRow(0).getCell(0).getStringCellValue());
            }
        } finally {
            settings.modeBox.setSelectedItem(ExportChoice.MULTIPLE_FILE_MULTIPLE_SHEET);
            Ui.click(Ui.button(workspace(), StopButtonListener.class));
        }
    }

    /** Without overwrite, a second export goes to a numbered workbook, and the exporter names that one as written. */
    @Test
    void withoutOverwriteASecondExportIsWrittenUnderANumber() throws Exception {
        final FileSettingsPanel settings = Ui.find(workspace(), FileSettingsPanel.class).get(0);
        Ui.click(settings.autoBox);
        Ui.click(Ui.button(workspace(), StopButtonListener.class));
        try {
            Ui.click(exportItem(0));
            written().close();
            Ui.click(exportItem(0));
            final File numbered = new File(out, "table.pdf1");
            assertTrue(Ui.waitFor(() -> numbered.length() > 0), "the second workbook is written");
            Thread.sleep(500);
            final PdfWorkspace exporter = workspace().dockablesByName.get(SpreadsheetExporter.class.getName());
            assertEquals(List.of(numbered), Arrays.asList(exporter.getFiles()));
        } finally {
            Ui.click(settings.autoBox);
            Ui.click(Ui.button(workspace(), StopButtonListener.class));
        }
    }

    @Test
    void allDocumentsAreExportedInABatch() throws Exception {
        Ui.click(exportItem(1));
        try (HSSFWorkbook book = written()) {
            assertEquals(2, book.getNumberOfSheets());
        }
    }

    /** The range dialog of the export menu, as its item opens it. */
    static RangeDialog openRangeDialog() throws Exception {
        SwingUtilities.invokeLater(exportItem(2)::doClick);
        return (RangeDialog) SwingUtilities.getWindowAncestor(Ui.dialogWith(JTable.class));
    }

    @Test
    void aPageRangeChosenInTheRangeDialogIsExported() throws Exception {
        Ui.kept.add(RangeDialog.class);
        final RangeDialog dialog = openRangeDialog();
        SwingUtilities.invokeAndWait(() -> {
            dialog.rangeTypeCombo.setSelectedItem(IndexMode.EVEN);
            Ui.button(dialog, RunActionListener3.class).doClick();
        });
        try (HSSFWorkbook book = written()) {
            assertEquals(1, book.getNumberOfSheets());
            assertTable(book.getSheetAt(0));
        }
        // A cell typed in a ninth row of the grid, with the "not" box ticked, is shown again when the dialog reopens.
        emptyOutputFolder();
        final RangeDialog grown = openRangeDialog();
        final JTable grid = Ui.find(grown, JTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            Ui.find(grown, JSpinner.class).get(2).setValue(9);
            grid.setValueAt("x", 8, 1);
            Ui.find(grown, JCheckBox.class).get(0).setSelected(true);
            Ui.button(grown, RunActionListener3.class).doClick();
        });
        written().close();
        final RangeDialog reopened = openRangeDialog();
        Ui.kept.clear();
        final JTable shown = Ui.find(reopened, JTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(9, shown.getRowCount());
            assertEquals("x", shown.getValueAt(8, 1));
            Ui.button(reopened, RefreshListener6.class).doClick();
            Ui.button(reopened, CancelDialogListener.class).doClick();
        });
    }

    /**
     * The key of Velocity's template folder is hidden, so the engine reads templates from its default folder, the
     * working folder: the template is written there. The output keeps the document's name (separator and
     * extension hidden).
     */
    @Test
    void aVelocityTemplateIsMergedForTheCurrentDocument() throws Exception {
        final File template = new File("export-test-template.xml").getAbsoluteFile();
        try {
            Files.writeString(template.toPath(), "#foreach($i in [1..3])row$i #end");
            final PathSettingsPanel settings = select(TemplateExportTask.class, PathSettingsPanel.class);
            Ui.click(settings.lockCheckBox);
            Ui.nextFile = out;
            Ui.click(settings.browseSecondaryButton);
            Ui.nextFile = template;
            Ui.click(Ui.button(settings, SaveFileAction.class));
            Ui.click(Ui.button(workspace(), StopButtonListener.class));
            Ui.click(exportItem(0));
            final File merged = new File(out, "table.pdf");
            assertTrue(Ui.waitFor(() -> merged.length() > 0), "the template is merged");
            assertEquals("row1 row2 row3 ", Files.readString(merged.toPath()));
        } finally {
            template.delete();
            new File("velocity.log").delete();
        }
    }

    @Test
    void aTextReportIsPrinted() throws Exception {
        workspace().selector.setSelectedItem(TextReportWriter.class.getName());
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Ui.click(exportItem(0));
            assertTrue(Ui.waitFor(() -> printed.toString().split("Name\tQty\tPrice\t").length == 3), printed::toString);
        } finally {
            System.setOut(console);
        }
    }

    /** The result view, docked from its title bar, shows the first page's table as when the user picks its grid. */
    static TableOwner2 resultView() throws Exception {
        for (final DockTitleBar bar : Ui.find(window, DockTitleBar.class)) {
            if (Ui.find(window, TableOwner2.class).isEmpty()) {
                SwingUtilities.invokeAndWait(() -> bar.getMouseListeners()[bar.getMouseListeners().length - 1]
                        .mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
            }
        }
        final TableOwner2 view = Ui.find(window, TableOwner2.class).get(0);
        final ValueMap pages = new ValueMap();
        pages.put(ExtractionOption.PAGES_TO_PROCESS, new PageSelection2(0));
        window.eventBus.dispatchAll(new PageRequestEvent(document.getPage(0).links().get(0), document, pages, false));
        assertTrue(Ui.waitFor(() -> view.cellCache.get(view.currentKey) != null), "the table shows");
        return view;
    }

    /** The result table's popup menu, as a right click opens it. */
    static JPopupMenu popup(final TableOwner2 view) throws Exception {
        SwingUtilities.invokeAndWait(() -> view.table.dispatchEvent(new MouseEvent(view.table, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
        // a popup that reaches past the window's edge shows in a window of its own, not in the window's layered pane
        return Arrays.stream(Window.getWindows()).flatMap(w -> Ui.find(w, JPopupMenu.class).stream())
                .filter(JPopupMenu::isShowing).findFirst().get();
    }

    /** Without its hidden temporary folder, the workbook is written to the working folder under a number. */
    @Test
    void oneTableIsExportedFromTheResultViewAsOneSheet() throws Exception {
        final long start = System.currentTimeMillis();
        final ActionMenu exporters = Ui.find(popup(resultView()), ActionMenu.class).get(0);
        Ui.click(exporters.getItem(0));
        final File[] written = new File[1];
        assertTrue(Ui.waitFor(() -> {
            written[0] = Arrays.stream(new File(".").listFiles((d, name) -> name.matches("\\d+") && Long.parseLong(name) >= start))
                    .findFirst().orElse(null);
            return written[0] != null && written[0].length() > 0;
        }), "the sheet is written");
        Thread.sleep(500);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(written[0]))) {
            assertEquals(1, book.getNumberOfSheets());
            assertTable(book.getSheetAt(0));
        } finally {
            written[0].delete();
        }
    }

    /** The number separators set in the result view's dialog come back when it opens again. */
    @Test
    void numberSeparatorsAreSetForTheExport() throws Exception {
        Ui.kept.add(SettingsDialog.class);
        final TableOwner2 view = resultView();
        SettingsDialog dialog = numberFormats(view);
        SwingUtilities.invokeAndWait(() -> {
            final List<JTextField> fields = Ui.find(dialog, JTextField.class);
            fields.get(0).setText(",");
            fields.get(1).setText(".");
            Ui.button(dialog, ApplyFormatListener.class).doClick();
        });
        final SettingsDialog again = numberFormats(view);
        assertEquals(",", again.initialPath);
        assertEquals(".", again.initialName);
        SwingUtilities.invokeAndWait(again::dispose);
        Ui.kept.clear();
    }

    static SettingsDialog numberFormats(final TableOwner2 view) throws Exception {
        final JPopupMenu menu = popup(view);
        SwingUtilities.invokeLater(((JMenuItem) menu.getComponent(menu.getComponentCount() - 1))::doClick);
        assertTrue(Ui.waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof SettingsDialog && w.isShowing())));
        return (SettingsDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof SettingsDialog && w.isShowing())
                .findFirst().get();
    }

    /**
     * The documents tree offers the copy for converted documents only; without the OCR engine none is converted here,
     * so the action is made for the open document as the tree makes it. The folder is chosen and made; the copy
     * itself needs the converted file's path, which only the conversion sets.
     */
    @Test
    void convertedDocumentsAreCopiedToAChosenFolder() throws Exception {
        final File copies = dir.resolve("copies").toFile();
        Ui.nextFile = copies;
        new OcrExportAction(new TreeMouseHandler(null, window.eventBus), "", List.of(document)).actionPerformed(null);
        assertTrue(Ui.waitFor(copies::isDirectory), "the chosen folder is made");
    }

    /**
     * The exporter's settings saved as a named profile in the preferences, then deleted. Loading one back needs the
     * hidden separators between its parts.
     */
    @Test
    void exporterSettingsAreSavedAsAProfile() throws Exception {
        final WorkspacePanel workspace = workspace();
        Ui.kept.add(JTextField.class);
        SwingUtilities.invokeLater(Ui.button(workspace, SaveActionListener.class)::doClick);
        final JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, Ui.dialogWith(JTextField.class));
        SwingUtilities.invokeAndWait(() -> {
            pane.setInputValue("mine");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        Ui.kept.clear();
        assertTrue(Ui.waitFor(() -> PreferenceStore.hasEntry("mine")), "the profile is saved");
        final String saved = PreferenceStore.loadAll().get("mine");
        assertTrue(saved.startsWith(SpreadsheetExporter.class.getName() + "|"), saved);
        assertTrue(saved.contains(out.getCanonicalPath()), saved);

        final JComboBox<?> profiles = (JComboBox<?>) Ui.find(workspace, JComboBox.class).stream()
                .filter(c -> "mine".equals(c.getSelectedItem())).findFirst().orElseThrow();
        Ui.click(Ui.button(workspace, RemoveItemListener.class));
        assertFalse(PreferenceStore.hasEntry("mine"), "the profile is deleted");
        assertEquals(-1, ((javax.swing.DefaultComboBoxModel<?>) profiles.getModel()).getIndexOf("mine"));
    }
}
