/*
 * Exports the pages of reports to Excel .xls workbooks through Apache POI's HSSF classes, writing
 * each page's tables (CellGrid) and text sections (StringCollector) to sheets laid out by the
 * chosen export type. A batch starts with putIntSetting, which clears the file list and, for
 * single-file types, creates the workbook and holds it open. removeNode starts a fresh workbook
 * unless one is held open and records the report. addNode fills the workbook, and selectNode
 * writes it to disk when nothing is held open. refresh2 ends the batch and flushes a held
 * workbook. chooseFile is a separate path that writes one grid to a temporary file.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public final class SpreadsheetExporter extends NamedBase {
    private static final Logger log;
    /**
     * This counter is static, so all instances share it and it is never reset. uniqueSheetName
     * uses it to number colliding sheet names, starting from 1.
     */
    private static int sheetCounter;
    private static final java.lang.String mainSheetName;

    /**
     * When true, openOutputFile takes the folder from the report's path instead of outputFolder.
     */
    @Setting(name = "Export in Same Folder")
    public final FieldBinding<java.lang.Boolean> sameFolder = createField();

    /**
     * Decides how addNode lays out sheets and whether a workbook stays open across reports until
     * refresh2.
     */
    @Setting(name = "Export type")
    public final FieldBinding<ExportChoice> exportType = createField();

    /**
     * Passed by name to HSSFDataFormat.getBuiltinFormat in createStyles, so it must name one of
     * POI's built-in formats.
     */
    @Setting(name = "Number format")
    public final FieldBinding<java.lang.String> numberFormat = createField();

    /**
     * Required when sameFolder is false; isBusy rejects that combination without a folder.
     */
    @Setting(name = "Output folder")
    public final FieldBinding<File> outputFolder = createField();

    /**
     * When false, openOutputFile picks a numbered name instead of replacing an existing file.
     */
    @Setting(name = "Overwrite")
    public final FieldBinding<java.lang.Boolean> overwrite = createField();

    /**
     * Enables per-range rich-text fonts in the text branch of writeCell.
     */
    @Setting(name = "Use Font")
    public final FieldBinding<java.lang.Boolean> useFont = createField();

    /**
     * The three cell styles belong to the workbook createStyles built them in, so they have to be
     * made again whenever validationField is replaced.
     */
    private transient HSSFCellStyle dateStyle;
    private java.lang.String tableName;
    private java.lang.String baseName;
    /**
     * Set by putIntSetting and cleared by refresh2. While it is set, openOutputFile adds to
     * writtenFiles instead of resetting it.
     */
    private boolean multiFileBatch;
    /**
     * True while a single-file export is gathering reports. It stops removeNode from replacing the
     * workbook and stops selectNode from writing it.
     */
    private boolean sheetOpen;
    /**
     * Opened by openOutputFile and closed and nulled by selectNode after the workbook is written.
     */
    private transient FileOutputStream outputStream;
    /**
     * Keyed by OcrOptions.toString(). It is cleared in createStyles because fonts cannot move
     * between workbooks.
     */
    private final Map<java.lang.String, HSSFFont> fontCache = new HashMap<java.lang.String, HSSFFont>();
    /**
     * The report last passed to removeNode, which refresh2 flushes for single-file types.
     */
    private ReportView currentReport;
    /**
     * Holds the widest table column count seen on the shared sheet, not a row count. The value -1
     * means none, and selectNode fits that many columns.
     */
    private int maxRowCount = -1;
    private transient HSSFCellStyle numberStyle;
    private File outputFile;
    private final List<File> writtenFiles = new ArrayList<File>();
    /**
     * File base name for the next selectNode. When it is null, the report's name is used, and
     * selectNode resets it afterwards.
     */
    private java.lang.String pendingName;
    /**
     * Sheet names handed out in the current workbook. They are cleared once the workbook is
     * written, so names can be reused in the next file.
     */
    private final Set<java.lang.String> usedSheetNames = new HashSet<java.lang.String>();
    /**
     * currentSheet receives tables and currentListSheet receives text sections. Both are nulled at
     * the start of each report's layout.
     */
    private HSSFSheet currentSheet;
    private HSSFSheet currentListSheet;
    /**
     * Replaced by createMainSheet with the name the sheet actually got, so later lookups by name
     * find it.
     */
    private java.lang.String mainSheetTitle = mainSheetName;
    private transient HSSFCellStyle wrapStyle;
    private java.lang.String sourceTitle;
    /**
     * The workbook under construction, which is replaced by removeNode, putIntSetting (through
     * removeNode) and chooseFile.
     */
    private transient HSSFWorkbook validationField;
    /**
     * A public static switch that changes the branches taken in several methods below.
     */
    public static boolean debugFlag;
    /**
     * Message keys, format patterns and file suffixes, referenced by index throughout the class.
     */
    private static final java.lang.String[] strings;

    static {
        // Fills the string table and the main sheet name at class load, then creates the logger
        // and sets the sheet counter to 1.
        final java.lang.String[] decoded = new java.lang.String[22];
        mainSheetName = decodeKey(encodeKey(""));
        decoded[0] = decodeKey(encodeKey(""));
        decoded[1] = decodeKey(encodeKey(""));
        decoded[2] = decodeKey(encodeKey(""));
        decoded[3] = decodeKey(encodeKey(""));
        decoded[4] = decodeKey(encodeKey(""));
        decoded[5] = decodeKey(encodeKey(""));
        decoded[6] = decodeKey(encodeKey(""));
        decoded[7] = decodeKey(encodeKey(""));
        decoded[8] = decodeKey(encodeKey(""));
        decoded[9] = decodeKey(encodeKey(""));
        decoded[10] = decodeKey(encodeKey(""));
        decoded[11] = decodeKey(encodeKey(""));
        decoded[12] = decodeKey(encodeKey(""));
        decoded[13] = decodeKey(encodeKey(""));
        decoded[14] = decodeKey(encodeKey(""));
        decoded[15] = decodeKey(encodeKey(""));
        decoded[16] = decodeKey(encodeKey(""));
        decoded[17] = decodeKey(encodeKey(""));
        decoded[18] = decodeKey(encodeKey(""));
        decoded[19] = decodeKey(encodeKey(""));
        decoded[20] = decodeKey(encodeKey(""));
        decoded[21] = decodeKey(encodeKey(""));
        strings = decoded;
        log = Logger.getLogger(decodeKey(encodeKey("")));
        sheetCounter = 1;
    }

    /**
     * Returns "" for null and the input otherwise.
     */
    private static java.lang.String nullToEmpty(final java.lang.String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    public SpreadsheetExporter() {
        initDefaults();
    }

    /**
     * Only checks the configuration. It throws when neither the same folder nor an output folder
     * is available, and otherwise reports true.
     */
    @Override
    public boolean isBusy() {
        if (!sameFolder.getValue() && outputFolder.getValue() == null) {
            throw new ApplicationException(Messages2.getMessage(
                    strings[10]),
                    Messages2.getMessage(strings[11]));
        }
        return true;
    }

    @Override
    public void selectNode(final ReportView report) {
        final boolean z = debugFlag;
        // While a single-file batch is held open, nothing is written here; refresh2 clears
        // sheetOpen and calls back in.
        if (!sheetOpen) {
            // For the shared-sheet single-file types, columns are fitted once over the widest
            // table. When maxRowCount is -1, the loop does not run.
            if (currentSheet != null && (exportType.getValue() == ExportChoice.SINGLE_FILE_SINGLE_SHEET || exportType.getValue() == ExportChoice.SINGLE_FILE_MULTIPLE_SHEET)) {
                for (int i = 0; i < maxRowCount; ++i) {
                    ExcelWriter.fitColumn(i, currentSheet, log);
                }
            }
            if (pendingName == null) {
                pendingName = report.getName();
            }
            try {
                // The second argument of openOutputFile supplies the folder, so the original path
                // is preferred when the report has one.
                if (report.hasOriginalPath()) {
                    openOutputFile(pendingName, report.getOriginalPath());
                    if (z) {
                        openOutputFile(pendingName, report.getPath());
                    }
                } else {
                    openOutputFile(pendingName, report.getPath());
                }
            } finally {
                // Reset even when opening fails, so the next export does not reuse this name.
                pendingName = null;
            }
            try {
                // The whole workbook goes out in one write. An IOException is rethrown with the
                // file's absolute path in the message.
                validationField.write(outputStream);
            } catch (IOException e) {
                throw new ApplicationException(Messages2.getMessage(
                        strings[15]), MessageFormat.format(Messages2.getMessage(strings[16]), outputFile.getAbsolutePath()), e);
            } finally {
                // Runs on success and failure alike, so the stream is always released and sheet
                // names start empty for the next workbook.
                usedSheetNames.clear();
                if (outputStream != null) {
                    IOUtils.closeQuietly(outputStream);
                    outputStream = null;
                }
            }
        }
    }

    @Override
    public void refresh2() {
        // Ends the batch. sheetOpen must be false before selectNode, or selectNode would skip the
        // write.
        sheetOpen = false;
        // Only the single-file types held the workbook open, so only they need this final write.
        if (currentReport != null && (exportType.getValue() == ExportChoice.SINGLE_FILE_MULTIPLE_SHEET || exportType.getValue() == ExportChoice.SINGLE_FILE_SINGLE_SHEET || exportType.getValue() == ExportChoice.SINGLE_FILE_A_SHEET_FOR_EACH_TABLE)) {
            selectNode(currentReport);
        }
        multiFileBatch = false;
    }

    @Override
    public PairedPanel<SpreadsheetExporter> createView(final ItemCallback callback) {
        return new FileSettingsPanel(this, callback);
    }

    @Override
    public java.lang.String getTitle() {
        return Messages2.getMessage(strings[5]);
    }

    @Override
    public Icon getIcon() {
        return loadIcon(strings[17]);
    }

    @Override
    public java.lang.String getOutputPath() {
        return strings[8];
    }

    @Override
    public File[] getFiles() {
        // Returns a new array, so callers cannot change the internal list through it.
        return writtenFiles.toArray(new File[writtenFiles.size()]);
    }

    @Override
    public void removeNode(final ReportView report) {
        // A new workbook and column count are started per report, except while a single-file batch
        // keeps adding to one workbook.
        if (!sheetOpen) {
            validationField = new HSSFWorkbook();
            maxRowCount = -1;
        }
        currentReport = report;
    }

    @Override
    public java.lang.String getName2() {
        // Settings are turned to and from a string by ExcelWriter, which reads this instance's
        // fields.
        return ExcelWriter.toSettingsString(this);
    }

    @Override
    public void setName(final java.lang.String name) {
        ExcelWriter.loadSettings(name, this);
    }

    @Override
    public File chooseFile(final PageSpec[][] cells, final boolean keepDirectory) {
        validationField = new HSSFWorkbook();
        createStyles(validationField);
        final HSSFSheet sheet = validationField.createSheet(Messages2.getMessage(strings[14]));
        // Rows must be written before mergeCells runs, because mergeCells locates the grid from
        // the sheet's last row number.
        writeRows(cells, sheet);
        mergeCells(cells, sheet);
        setColumnWidths(cells, sheet);
        return ExcelWriter.writeTempFile(keepDirectory, validationField);
    }

    @Override
    public void putSetting(final java.lang.String name, final java.lang.String title) {
        // Both values are passed with each cell's text to ExcelWriter's number parsers in
        // writeCell.
        tableName = name;
        sourceTitle = title;
    }

    @Override
    public void putIntSetting(final java.lang.String text, final int level) {
        maxRowCount = -1;
        multiFileBatch = true;
        writtenFiles.clear();
        if (exportType.getValue() == ExportChoice.SINGLE_FILE_MULTIPLE_SHEET || exportType.getValue() == ExportChoice.SINGLE_FILE_SINGLE_SHEET || exportType.getValue() == ExportChoice.SINGLE_FILE_A_SHEET_FOR_EACH_TABLE) {
            // This runs while sheetOpen is still false so that removeNode really creates the new
            // workbook. Setting sheetOpen afterwards keeps that workbook for the batch.
            removeNode(null);
            pendingName = text;
            sheetOpen = true;
            // Without debugFlag, the workbook stays held open. With debugFlag set, control falls
            // through and sheetOpen is cleared again.
            if (!debugFlag) {
                return;
            }
        }
        // For multi-file types each report is written by its own selectNode call.
        sheetOpen = false;
    }

    @Override
    public boolean hasChanges() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public void addNode(final ReportView report) {
        final boolean z = debugFlag;
        createStyles(validationField);
        baseName = report.getName();
        // MULTIPLE_FILE_MULTIPLE_SHEET gives every table and text section its own sheet,
        // MULTIPLE_FILE_SINGLE_SHEET puts them on one shared table sheet and one text sheet, and
        // the single-file types use writeSingleSheetReport. With debugFlag set, the first two
        // cases go on to writeSections(report, true) and writeSingleSheetReport.
        switch (exportType.getValue()) {
            case MULTIPLE_FILE_MULTIPLE_SHEET:
                writeSections(report, false);
                if (z) {
                    break;
                }
                return;
            case MULTIPLE_FILE_SINGLE_SHEET:
                break;
            default:
                writeSingleSheetReport(report);
                return;
        }
        writeSections(report, true);
        if (!z) {
            return;
        }
        writeSingleSheetReport(report);
    }

    // Writes one table; returns the widest column count seen so far on the main sheet.
    private int writeTable(final boolean mainSheet, final int tableNumber, int maxColumns, final CellGrid table) {
        if (currentSheet == null && mainSheet) {
            currentSheet = createMainSheet();
        } else if (!mainSheet) {
            currentSheet = validationField.createSheet(Messages2.getMessage(strings[9]) + tableNumber);
        }
        writeTableRows(table);
        // Sheets holding a single table are fitted at once. The shared sheet is fitted by
        // writeTables after all its tables are written.
        if (!mainSheet) {
            for (int j = 0; j < table.getColumnCount(); ++j) {
                ExcelWriter.fitColumn(j, currentSheet, log);
            }
            return maxColumns;
        }
        if (maxColumns < table.getColumnCount()) {
            maxColumns = table.getColumnCount();
        }
        return maxColumns;
    }

    private void selectNamedSheet(final CellGrid currentArrayTable) {
        // Reuses a sheet named exactly after the report, or creates one through uniqueSheetName,
        // and widens the tracked column count that selectNode later fits.
        currentSheet = validationField.getSheet(baseName);
        if (currentSheet == null) {
            currentSheet = validationField.createSheet(uniqueSheetName(baseName, ""));
        }
        if (maxRowCount < currentArrayTable.getColumnCount()) {
            maxRowCount = currentArrayTable.getColumnCount();
        }
    }

    // The main sheet's name is a hidden value: empty, it is taken as absent and the sheet gets POI's default name.
    private HSSFSheet createMainSheet() {
        final HSSFSheet sheet = mainSheetName.isEmpty() ? validationField.createSheet() : validationField.createSheet(mainSheetName);
        // Recording the real name lets selectMainSheet and ensureMainTextSheet find this sheet
        // again by name.
        mainSheetTitle = sheet.getSheetName();
        return sheet;
    }

    private void selectMainSheet(final CellGrid currentArrayTable) {
        // Looks the main sheet up by name so that reports later in the same workbook add to it
        // instead of creating a second one.
        currentSheet = validationField.getSheet(mainSheetTitle);
        if (currentSheet == null) {
            currentSheet = createMainSheet();
        }
        if (maxRowCount < currentArrayTable.getColumnCount()) {
            maxRowCount = currentArrayTable.getColumnCount();
        }
    }

    private int writeTables(final int tableStartIndex, final List<CellGrid> tables, final boolean mainSheet) {
        // The counter is returned, so numbering continues across pages. For example, a start of 2
        // with two tables names their sheets with 3 and 4 and returns 4.
        int i = tableStartIndex;
        int maxColumns = -1;
        for (final CellGrid table : tables) {
            i++;
            maxColumns = writeTable(mainSheet, i, maxColumns, table);
        }
        if (mainSheet) {
            for (int j = 0; j < maxColumns; ++j) {
                ExcelWriter.fitColumn(j, currentSheet, log);
            }
        }
        return i;
    }

    private int writeTablesPerSheet(final int tableStartIndex, final List<CellGrid> tables) {
        int i = tableStartIndex;
        for (final CellGrid currentArrayTable : tables) {
            // For the two shared-sheet types a sheet is chosen only while currentSheet is null,
            // which is once per report, and later tables stack below. The per-table type makes a
            // new sheet every time.
            if (currentSheet == null && exportType.getValue() == ExportChoice.SINGLE_FILE_SINGLE_SHEET) {
                selectMainSheet(currentArrayTable);
            } else if (currentSheet == null && exportType.getValue() == ExportChoice.SINGLE_FILE_MULTIPLE_SHEET) {
                selectNamedSheet(currentArrayTable);
            } else if (exportType.getValue() == ExportChoice.SINGLE_FILE_A_SHEET_FOR_EACH_TABLE) {
                // uniqueSheetName ignores the suffix when the base name is short and free, so the
                // first such table may get the bare report name and later ones get the report name
                // plus the index.
                currentSheet = validationField.createSheet(uniqueSheetName(baseName, "" + i));
            }
            i++;
            writeTableRows(currentArrayTable);
            // Only the per-table sheets are fitted here. The shared-sheet types are fitted in
            // selectNode through maxRowCount.
            if (exportType.getValue() != ExportChoice.SINGLE_FILE_A_SHEET_FOR_EACH_TABLE) {
                continue;
            }
            for (int j = 0; j < currentArrayTable.getColumnCount(); ++j) {
                ExcelWriter.fitColumn(j, currentSheet, log);
            }
        }
        return i;
    }

    private int writeTextSections(final int textStartIndex, final List<StringCollector> texts, final boolean mainSheet) {
        // Text follows the same scheme as writeTables. Each string becomes one row in column 0,
        // appended below the sheet's last row.
        int i = textStartIndex;
        for (final StringCollector portion : texts) {
            if (currentListSheet == null && mainSheet) {
                currentListSheet = validationField.createSheet(Messages2.getMessage(strings[7]));
            } else if (!mainSheet) {
                currentListSheet = validationField.createSheet(Messages2.getMessage(strings[6]) + i);
            }
            i++;
            for (final java.lang.String text : portion) {
                currentListSheet.createRow(currentListSheet.getLastRowNum() + 1).createCell(0).setCellValue(new HSSFRichTextString(text));
            }
        }
        ExcelWriter.fitColumn(0, currentListSheet, log);
        return i;
    }

    private int writeTextSectionsPerSheet(final int textStartIndex, final List<StringCollector> texts) {
        int i = textStartIndex;
        // beginTextSheet picks the sheet for each section according to the export type, and the
        // index rises by one per section.
        for (final StringCollector portion : texts) {
            beginTextSheet(i++);
            for (final java.lang.String text : portion) {
                currentListSheet.createRow(currentListSheet.getLastRowNum() + 1).createCell(0).setCellValue(new HSSFRichTextString(text));
            }
        }
        ExcelWriter.fitColumn(0, currentListSheet, log);
        return i;
    }

    private void writeCell(final HSSFCell result, final PageSpec page, final HSSFSheet currentSheet, final boolean useFont) {
        final java.lang.String text = page.getText();
        // Blank or whitespace-only text leaves the created cell empty, with no style, size or link
        // applied.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        final HSSFCellStyle cellStyle = result.getCellStyle();
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        result.setCellStyle(cellStyle);
        final int column = result.getColumnIndex();
        // Width and height only grow, so a cell never shrinks what another cell in the same column
        // or row needed. The width goes to setColumnWidth, which counts in 1/256 of a character,
        // and the height is in points.
        if (currentSheet.getColumnWidth(column) < page.getLayout().getWidth()) {
            currentSheet.setColumnWidth(column, page.getLayout().getWidth());
        }
        final int rowIndex = result.getRowIndex();
        if (currentSheet.getRow(rowIndex).getHeightInPoints() < page.getLayout().getHeight()) {
            currentSheet.getRow(rowIndex).setHeightInPoints(page.getLayout().getHeight());
        }
        final java.lang.String aText = nullToEmpty(text);
        // The text's shape picks the branch. Numeric shapes are parsed by the ExcelWriter method
        // for that shape and get numberStyle, dates are parsed with a pattern from the string
        // table, and anything else is stored as wrapped rich text.
        final CellFormat format = CellFormat.fromText(aText);
        try {
            switch (format) {
                case CURRENCY1:
                case CURRENCY2:
                    result.setCellType(CellType.NUMERIC);
                    result.setCellStyle(numberStyle);
                    result.setCellValue(ExcelWriter.parseBasic(aText, tableName, sourceTitle));
                    break;
                case CURRENCY3:
                case CURRENCY4:
                    result.setCellType(CellType.NUMERIC);
                    result.setCellStyle(numberStyle);
                    result.setCellValue(ExcelWriter.parseGrouping(aText, tableName, sourceTitle));
                    break;
                case DATE:
                    result.setCellStyle(dateStyle);
                    result.setCellValue(new SimpleDateFormat(
                            strings[0])
                            .parse(aText));
                    break;
                case NUMBER1:
                    result.setCellType(CellType.NUMERIC);
                    result.setCellStyle(numberStyle);
                    result.setCellValue(ExcelWriter.parseSimple(aText, tableName, sourceTitle));
                    break;
                case NUMBER2:
                    result.setCellType(CellType.NUMERIC);
                    result.setCellStyle(numberStyle);
                    result.setCellValue(ExcelWriter.parseLocalized(aText, tableName, sourceTitle));
                    break;
                default:
                    result.setCellStyle(wrapStyle);
                    final HSSFRichTextString richText = new HSSFRichTextString(page.getText());
                    if (useFont) {
                        // Each child supplies a start and an end character position and a font for
                        // that range of the text.
                        for (final OcrOptions options : page.getChildren()) {
                            richText.applyFont(options.getPageCount(), options.getDpi(), getFont(options));
                        }
                    }
                    result.setCellValue(richText);
                    break;
            }
            // A note on the page becomes a URL hyperlink on the cell.
            if (page.getNote() != null) {
                final HSSFHyperlink link = validationField.getCreationHelper().createHyperlink(HyperlinkType.URL);
                link.setAddress(page.getNote());
                result.setHyperlink(link);
            }
        } catch (Exception e) {
            result.setCellValue(new HSSFRichTextString(page.getText()));
        }
    }

    private HSSFFont getFont(final OcrOptions options) {
        // A font is built once per distinct options string and reused for every later range in the
        // same workbook.
        if (!fontCache.containsKey(options.toString())) {
            final HSSFFont font = validationField.createFont();
            font.setItalic(options.isAutoRotate());
            if (options.isDeskew()) {
                font.setBold(true);
            }
            // POI font heights are in twentieths of a point, so a quality of 12 becomes 240.
            font.setFontHeight((short) (options.getQuality() * 20));
            final byte[] bytes = options.getFormat().getData();
            // The first three bytes are read as red, green and blue. An exact palette match is
            // preferred, then the nearest colour, and with neither the font keeps its default
            // colour.
            HSSFColor color = validationField.getCustomPalette().findColor(bytes[0], bytes[1], bytes[2]);
            if (color == null) {
                color = validationField.getCustomPalette().findSimilarColor(bytes[0], bytes[1], bytes[2]);
            }
            if (color != null) {
                font.setColor(color.getIndex());
            }
            font.setFontName(options.getLanguage());
            fontCache.put(options.toString(), font);
        }
        return fontCache.get(options.toString());
    }

    private void createTextSheet(final int index) {
        // The sheet name combines the report name with a message and the section index, with
        // uniqueness enforced by uniqueSheetName.
        currentListSheet = validationField.createSheet(uniqueSheetName(baseName, Messages2.getMessage(strings[13]) + index));
    }

    private void ensureDefaultTextSheet() {
        // This keeps the current text sheet. Otherwise it uses a sheet carrying the report's name,
        // which may be the one selectNamedSheet made for tables, so text then lands below those
        // tables.
        if (currentListSheet == null) {
            currentListSheet = validationField.getSheet(baseName);
            if (currentListSheet == null) {
                currentListSheet = validationField.createSheet(uniqueSheetName(baseName, ""));
            }
        }
    }

    private void ensureMainTextSheet() {
        // Like ensureDefaultTextSheet, but sharing the main sheet, so the text goes under the
        // tables already written there.
        if (currentListSheet == null) {
            currentListSheet = validationField.getSheet(mainSheetTitle);
            if (currentListSheet == null) {
                currentListSheet = createMainSheet();
            }
        }
    }

    private boolean sameCellValue(final HSSFCell a, final HSSFCell b) {
        // Only two string cells with equal rich text can match; cells of any other type always
        // compare as different.
        if (a.getCellType() != b.getCellType()) {
            return false;
        }
        if (a.getCellType() == CellType.STRING) {
            return a.getRichStringCellValue().equals(b.getRichStringCellValue());
        }
        return false;
    }

    // Opens the output stream; without overwrite, a numbered file name is picked until a free one is found.
    private void openOutputFile(final java.lang.String sourcePath, final java.lang.String baseName) {
        final boolean z = debugFlag;
        File folder;
        if (sameFolder.getValue()) {
            folder = new File(baseName.substring(0, baseName.lastIndexOf(File.separator)));
            if (z) {
                folder = outputFolder.getValue();
            }
        } else {
            folder = outputFolder.getValue();
        }
        // The first candidate has no number. When overwrite is off and files exist, numbers from 1
        // upwards go between the name and the suffix until a free name is found.
        outputFile = new File(folder, sourcePath + strings[2]);
        // Outside a batch, getFiles reports only the file opened last.
        if (!multiFileBatch) {
            writtenFiles.clear();
        }
        int i = 1;
        while (!overwrite.getValue() && outputFile.exists()) {
            outputFile = new File(folder, sourcePath + "" + i + strings[1]);
            i++;
        }
        // The file is listed before the stream opens, so it stays in the list even when opening
        // fails.
        writtenFiles.add(outputFile);
        try {
            outputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e2) {
            throw new ApplicationException(MessageFormat.format(Messages2.getMessage(strings[4]), outputFile.getAbsolutePath()), Messages2.getMessage(strings[3]), e2);
        }
    }

    private void createStyles(final HSSFWorkbook book) {
        // Fonts and styles are owned by a single workbook, so the cache from any earlier workbook
        // is dropped and all three styles are made in the given one.
        fontCache.clear();
        numberStyle = book.createCellStyle();
        numberStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat(
                numberFormat.getValue()));
        wrapStyle = book.createCellStyle();
        wrapStyle.setWrapText(true);
        dateStyle = book.createCellStyle();
        dateStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat(
                strings[12]));
    }

    // Cells spanning several grid positions share one object; their bounds become merged regions.
    private void mergeCells(final PageSpec[][] cells, final HSSFSheet sheet) {
        // Grid row r maps to sheet row r + 1 + baseRow. For example, a 3-row grid written to an
        // empty sheet fills rows 0 to 2, so the last row is 2, baseRow is -1 and row r lands on
        // sheet row r.
        final int baseRow = sheet.getLastRowNum() - cells.length;
        final Map<PageSpec, Counter> cellCount = new HashMap<PageSpec, Counter>();
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (cells[row][col] != null) {
                    // The first sighting in row-major order fixes the top-left corner, and later
                    // sightings only push the bottom and right edges out.
                    if (cellCount.get(cells[row][col]) == null) {
                        final Counter counter = new Counter();
                        counter.firstRow = row;
                        counter.lastRow = row;
                        counter.firstColumn = col;
                        counter.lastColumn = col;
                        cellCount.put(cells[row][col], counter);
                    } else {
                        final Counter counter = cellCount.get(cells[row][col]);
                        if (counter.lastRow < row) {
                            counter.lastRow = row;
                        }
                        if (counter.lastColumn < col) {
                            counter.lastColumn = col;
                        }
                    }
                }
            }
        }
        for (final Map.Entry<PageSpec, Counter> entry : cellCount.entrySet()) {
            final Counter element = entry.getValue();
            // A cell covering only one grid position needs no merged region.
            if (element.firstRow != element.lastRow || element.firstColumn != element.lastColumn) {
                sheet.addMergedRegion(new CellRangeAddress(element.firstRow + 1 + baseRow, element.lastRow + 1 + baseRow, element.firstColumn, element.lastColumn));
            }
        }
    }

    private java.lang.String uniqueSheetName(final java.lang.String baseName, final java.lang.String suffix) {
        final boolean z = debugFlag;
        // A free name shorter than 25 characters is returned as is, with the suffix ignored.
        // Otherwise the name is cut so that prefix and suffix fit in 25 characters. For example, a
        // 30-character name with suffix "3" keeps 24 characters plus "3".
        if (baseName.length() < 25 && !usedSheetNames.contains(baseName)) {
            usedSheetNames.add(baseName);
            return baseName;
        }
        int nameLength;
        if (baseName.length() + suffix.length() > 25) {
            nameLength = Math.min(25, baseName.length()) - suffix.length();
            if (z) {
                nameLength = baseName.length();
            }
        } else {
            nameLength = baseName.length();
        }
        final java.lang.String prefix = baseName.substring(0, nameLength);
        java.lang.String result = prefix + suffix;
        // A taken name gets the shared counter between prefix and suffix until the result is free.
        // For example, "Sales" with an empty suffix, already used, becomes "Sales1" when the
        // counter is at 1, and the counter moves to 2.
        while (usedSheetNames.contains(result)) {
            result = prefix + sheetCounter++ + suffix;
        }
        usedSheetNames.add(result);
        return result;
    }

    private void beginTextSheet(final int index) {
        // The per-table type makes a new sheet per section, and the two shared types reuse one
        // text sheet. Other types leave currentListSheet unchanged.
        switch (exportType.getValue()) {
            case SINGLE_FILE_A_SHEET_FOR_EACH_TABLE:
                createTextSheet(index);
                break;
            case SINGLE_FILE_MULTIPLE_SHEET:
                ensureDefaultTextSheet();
                break;
            case SINGLE_FILE_SINGLE_SHEET:
                ensureMainTextSheet();
                break;
            default:
                break;
        }
    }

    private void writeRows(final PageSpec[][] cells, final HSSFSheet sheet) {
        // Grid rows are appended below the sheet's current last row. A cell is written only at the
        // top-left of a spanning PageSpec, which is found by reference comparison with the left
        // and upper neighbours. For example, one object filling positions 0,0 to 1,1 is written
        // once at 0,0 and then merged by mergeCells.
        final boolean useFont = this.useFont.getValue();
        for (int row = 0; row < cells.length; ++row) {
            final HSSFRow htmlRow = sheet.createRow(sheet.getLastRowNum() + 1);
            for (int col = 0; col < cells[row].length; ++col) {
                if (cells[row][col] != null && (col == 0 || cells[row][col] != cells[row][col - 1]) && (row == 0 || cells[row][col] != cells[row - 1][col])) {
                    writeCell(htmlRow.createCell(col), cells[row][col], sheet, useFont);
                }
            }
        }
    }

    private void setColumnWidths(final PageSpec[][] cells, final HSSFSheet sheet) {
        // Column count comes from the first grid row. An empty grid or a null first row leaves the
        // widths unchanged.
        if (cells.length > 0 && cells[0] != null) {
            for (int col = 0; col < cells[0].length; ++col) {
                ExcelWriter.fitColumn(col, sheet, log);
            }
        }
    }

    private void initDefaults() {
        useFont.setValue(true);
        exportType.setValue(ExportChoice.MULTIPLE_FILE_MULTIPLE_SHEET);
        overwrite.setValue(true);
        numberFormat.setValue(strings[21]);
        sameFolder.setValue(true);
        // The default folder is taken from a system property when that folder exists, and
        // otherwise it is a File with an empty path.
        final File folder = new File(strings[20].isEmpty() ? "" : System.getProperty(strings[20]));
        if (folder.exists()) {
            outputFolder.setValue(folder);
            if (!debugFlag) {
                return;
            }
        }
        outputFolder.setValue(new File(""));
    }

    private void writeSections(final ReportView report, final boolean mainSheet) {
        // The file is named after the report, and clearing both sheets makes each report start its
        // own shared sheets.
        pendingName = baseName;
        currentSheet = null;
        currentListSheet = null;
        int labelIndex = 0;
        int portIndex = 0;
        // Both indexes carry across pages, so sheet numbers stay distinct within one report.
        for (int i = 0; i < report.getPageCount(); ++i) {
            final DocumentModel labels = report.getPage(i);
            final List<CellGrid> tables = labels.labels();
            final List<StringCollector> texts = labels.ports();
            labelIndex = writeTables(labelIndex, tables, mainSheet);
            portIndex = writeTextSections(portIndex, texts, mainSheet);
        }
    }

    private void writeSingleSheetReport(final ReportView report) {
        currentSheet = null;
        currentListSheet = null;
        // Numbering starts one past the sheets already in the workbook, so in a single-file batch
        // it continues after earlier reports. For example, two existing sheets give a start of 3.
        int sheetIndex = validationField.getNumberOfSheets() + 1;
        for (int i = 0; i < report.getPageCount(); ++i) {
            final DocumentModel labels = report.getPage(i);
            final List<CellGrid> tables = labels.labels();
            final List<StringCollector> texts = labels.ports();
            // Empty lists are skipped, so pages without tables or text neither select sheets nor
            // fit columns.
            if (!tables.isEmpty()) {
                sheetIndex = writeTablesPerSheet(sheetIndex, tables);
            }
            if (!texts.isEmpty()) {
                sheetIndex = writeTextSectionsPerSheet(sheetIndex, texts);
            }
        }
    }

    private void writeTableRows(final CellGrid currentArrayTable) {
        final boolean useFont = this.useFont.getValue();
        for (int row = 0; row < currentArrayTable.getRowCount(); ++row) {
            // The guard keeps the start row at 0 or above.
            int lastRow = Math.max(currentSheet.getLastRowNum(), 0);
            System.out.println(strings[19] + lastRow);
            // An .xls sheet holds at most 65536 rows, so a message is printed as the sheet nears
            // that limit.
            if (lastRow > 65533) {
                System.out.println(strings[18]);
            }
            // On a sheet with no rows the table starts at row 0, otherwise on the row after the
            // last.
            if (currentSheet.getPhysicalNumberOfRows() > 0) {
                ++lastRow;
            }
            final HSSFRow htmlRow = currentSheet.createRow(lastRow);
            for (int col = 0; col < currentArrayTable.getColumnCount(); ++col) {
                if (currentArrayTable.getCell(row, col) != null && (col == 0 || currentArrayTable.getCell(row, col) != currentArrayTable.getCell(row, col - 1)) && (row == 0 || currentArrayTable.getCell(row, col) != currentArrayTable.getCell(row - 1, col))) {
                    writeCell(htmlRow.createCell(col), currentArrayTable.getCell(row, col), currentSheet, useFont);
                }
            }
        }
        // Merging runs after the rows are written, because mergeCells locates this grid from the
        // sheet's new last row.
        mergeCells(currentArrayTable.copyCells(), currentSheet);
    }

    /**
     * The rows and columns a spanning cell covers.
     */
    private static final class Counter {
        int firstRow;
        int lastRow;
        int firstColumn;
        int lastColumn;
    }

    private static char[] encodeKey(final java.lang.String str) {
        // Only a one-character input is changed; longer strings pass through unchanged, so
        // decodeKey alone decides their result.
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    // Restores a string constant by XOR with a five-value cycle.
    private static java.lang.String decodeKey(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The array is changed in place, and interning makes equal constants share one String
        // instance.
        return new java.lang.String(chars).intern();
    }
}
