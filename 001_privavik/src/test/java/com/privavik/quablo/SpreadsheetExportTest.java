/*
 * Finds the exporters through ProviderRegistry and checks both the set of their classes and the
 * lookup by class name. It writes a two-row table with SpreadsheetExporter and reads it back with
 * POI HSSF, then checks that a template export with no template is refused. provider() returns the
 * first registered instance of a type and fails the test when there is none.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.jupiter.api.Test;

/**
 * The exporters as the program finds them: through the service file and ProviderRegistry.
 */
class SpreadsheetExportTest {

    private static PdfWorkspace provider(final Class<?> type) {
        for (final PdfWorkspace workspace : ProviderRegistry.getProviders()) {
            if (type.isInstance(workspace)) {
                return workspace;
            }
        }
        // Fails the test with the requested class as its message.
        throw new AssertionError(type);
    }

    @Test
    void eachExporterOfTheServiceFileCanBeChosen() {
        final Set<Class<?>> types = new HashSet<>();
        for (final PdfWorkspace workspace : ProviderRegistry.getProviders()) {
            types.add(workspace.getClass());
            // Looking up the fully qualified class name must give back the same provider.
            assertEquals(workspace, ProviderRegistry.getProvider(workspace.getClass().getName()));
        }
        // Exactly these three classes: an extra or a missing entry in the service file fails the
        // test.
        assertEquals(Set.of(SpreadsheetExporter.class, TemplateExportTask.class, TextReportWriter.class), types);
    }

    @Test
    void aTableIsWrittenAsASheetWithNumbersAndItsSpanningCellMerged() throws Exception {
        final PageSpec title = new PageSpec("Fruit prices");
        // The title appears as the same PageSpec in both cells of its row, and the sheet merges
        // those two cells, as the merged region checked below shows.
        final PageSpec[][] table = {
                { title, title },
                { new PageSpec("Apples"), new PageSpec("12.5") } };
        // The file that chooseFile returns is read back and deleted in the finally block.
        final File file = provider(SpreadsheetExporter.class).chooseFile(table, false);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
            final HSSFSheet sheet = book.getSheetAt(0);
            // Only the last two rows are checked: the last holds Apples and the row above it holds
            // the title.
            final HSSFRow last = sheet.getRow(sheet.getLastRowNum());
            final HSSFRow first = sheet.getRow(sheet.getLastRowNum() - 1);
            assertEquals("Fruit prices", first.getCell(0).getStringCellValue());
            assertEquals("Apples", last.getCell(0).getStringCellValue());
            // The text "12.5" is stored as a numeric cell, not as a string.
            assertEquals(CellType.NUMERIC, last.getCell(1).getCellType());
            assertEquals(12.5, last.getCell(1).getNumericCellValue());
            assertEquals(1, sheet.getNumMergedRegions());
            final CellRangeAddress merged = sheet.getMergedRegion(0);
            assertEquals(first.getRowNum(), merged.getFirstRow());
            assertEquals(first.getRowNum(), merged.getLastRow());
            assertEquals(0, merged.getFirstColumn());
            assertEquals(1, merged.getLastColumn());
        } finally {
            file.delete();
        }
    }

    @Test
    void aTemplateExportWithoutItsRequiredTemplateIsRefused() {
        final TemplateExportTask task = (TemplateExportTask) provider(TemplateExportTask.class);
        // With templateFile cleared, clearAll through ProviderRegistry.wrap must throw
        // ApplicationException.
        task.templateFile.setValue(null);
        assertThrows(ApplicationException.class, ProviderRegistry.wrap(task)::clearAll);
    }
}
