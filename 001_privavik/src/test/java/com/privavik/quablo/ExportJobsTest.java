package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JMenuItem;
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
        final File pdf = TestPdfs.table(dir.resolve("table.pdf").toFile(), 2, false);
        window = Ui.startWindow(pdf);
        assertTrue(Ui.waitFor(() -> toolBar().getDocument() != null), "the document opens");
        document = toolBar().getDocument();
        Ui.button(window, SelectionListener3.class).doClick();
        assertTrue(Ui.waitFor(() -> !document.getPage(1).links().isEmpty()), "its tables are found");
        out = dir.resolve("out").toFile();
        out.mkdir();
        final WorkspacePanel workspace = workspace();
        final FileSettingsPanel settings = Ui.find(workspace, FileSettingsPanel.class).get(0);
        settings.enabledBox.doClick();
        Ui.nextFile = out;
        settings.browseButton.doClick();
        Ui.button(workspace, StopButtonListener.class).doClick();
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
        exportItem(0).doClick();
        try (HSSFWorkbook book = written()) {
            assertEquals(2, book.getNumberOfSheets());
            assertTable(book.getSheetAt(0));
            assertTable(book.getSheetAt(1));
        }
    }

    @Test
    void allDocumentsAreExportedInABatch() throws Exception {
        exportItem(1).doClick();
        try (HSSFWorkbook book = written()) {
            assertEquals(2, book.getNumberOfSheets());
        }
    }

    @Test
    void aPageRangeChosenInTheRangeDialogIsExported() throws Exception {
        Ui.kept.add(RangeDialog.class);
        SwingUtilities.invokeLater(exportItem(2)::doClick);
        assertTrue(Ui.waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof RangeDialog && w.isShowing())));
        final RangeDialog dialog = (RangeDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof RangeDialog && w.isShowing()).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            dialog.rangeTypeCombo.setSelectedItem(IndexMode.EVEN);
            Ui.button(dialog, RunActionListener3.class).doClick();
        });
        Ui.kept.clear();
        try (HSSFWorkbook book = written()) {
            assertEquals(1, book.getNumberOfSheets());
            assertTable(book.getSheetAt(0));
        }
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
            settings.lockCheckBox.doClick();
            Ui.nextFile = out;
            settings.browseSecondaryButton.doClick();
            Ui.nextFile = template;
            Ui.button(settings, SaveFileAction.class).doClick();
            Ui.button(workspace(), StopButtonListener.class).doClick();
            exportItem(0).doClick();
            final File merged = new File(out, "table.pdf");
            assertTrue(Ui.waitFor(() -> merged.length() > 0), "the template is merged");
            assertEquals("row1 row2 row3 ", Files.readString(merged.toPath()));
        } finally {
            template.delete();
        }
    }

    @Test
    void aTextReportIsPrinted() throws Exception {
        workspace().selector.setSelectedItem(TextReportWriter.class.getName());
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            exportItem(0).doClick();
            assertTrue(Ui.waitFor(() -> printed.toString().split("Name\tQty\tPrice\t").length == 3), printed::toString);
        } finally {
            System.setOut(console);
        }
    }
}
