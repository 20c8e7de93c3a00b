package com.privavik.quablo;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Groups methods used when exporting to xls format
 */
final class ExcelWriter {
    private static final char COMMA = ',';
    /**
     * String used in parsing
     */
    private static final String EMPTY_FIRST = "";
    private static final char DOT = '.';
    /**
     * String used in parsing
     */
    private static final String EMPTY_SECOND = "";
    private static final String EMPTY_THIRD = "";
    private static final String SEPARATOR;
    /**
     * Character used in parsing
     */
    private static final char APOSTROPHE = '\'';
    private static final String EMPTY_FOURTH = "";
    private static final String SPACE = " ";
    private static final String[] strings;

    /**
     * Creates a settings string from the values of the exporter passed
     *
     * @param exporter exporter to create settings from
     * @return a settings string
     */
    static String toSettingsString(SpreadsheetExporter exporter) {
        StringBuilder builder = new StringBuilder(exporter.exportType.getValue().name());
        builder.append(SEPARATOR);
        if (exporter.outputFolder.getValue() != null) {
            try {
                builder.append(exporter.outputFolder.getValue().getCanonicalPath());
            } catch (IOException e) {
                builder.append(exporter.outputFolder.getValue().getAbsolutePath());
            }
        }
        builder.append(SEPARATOR).append(exporter.overwrite.getValue()).append(SEPARATOR);
        builder.append(exporter.numberFormat.getValue()).append(SEPARATOR);
        builder.append(exporter.sameFolder.getValue());
        return builder.toString();
    }

    /**
     * Strips marker strings from the number and parses it with parseSimple
     *
     * @param number   text to parse
     * @param quality  separator passed on, or null
     * @param grouping separator passed on, or null
     * @return double number
     */
    static double parseBasic(String number, String quality, String grouping) {
        String simple = number.replace("", EMPTY_FIRST)
                .replace("", EMPTY_SECOND).replace("",
                        EMPTY_THIRD);
        return parseSimple(simple, quality, grouping);
    }

    /**
     * Strips marker strings from the number and parses it with parseLocalized
     *
     * @param number   text to parse
     * @param quality  separator passed on, or null
     * @param grouping separator passed on, or null
     * @return double number
     */
    static double parseGrouping(String number, String quality, String grouping) {
        return ExcelWriter.parseLocalized(number
                .replace("", EMPTY_FIRST)
                .replace("", EMPTY_SECOND).replace("",
                        EMPTY_THIRD), quality, grouping);
    }

    /**
     * Parses a number; without separators commas are read as decimal points
     *
     * @param number   text to parse
     * @param quality  separator to remove, or null
     * @param grouping separator to remove, or null
     * @return double number
     */
    static double parseSimple(String number, String quality, String grouping) {
        if (quality == null && grouping == null) {
            return Double.parseDouble(number.replace(COMMA, DOT).replace(
                    SPACE, ""));
        } else {
            return parseWithSeparators(number, quality, grouping);
        }
    }

    /**
     * Tries to guess separators and parse
     *
     * @param number   text to parse
     * @param quality  separator to remove, or null
     * @param grouping separator to remove, or null
     * @return double number
     */
    static double parseLocalized(String number, String quality, String grouping) {
        boolean debug = SpreadsheetExporter.debugFlag;

        if (quality == null && grouping == null) { // trying to guess...
            String intermediate = number;
            // noinspection ConstantConditions
            if (number.indexOf(APOSTROPHE) == -1) {
                if (debug)
                    intermediate = number.replace("", EMPTY_FOURTH);
            } else {
                intermediate = number.replace("", EMPTY_FOURTH);
            }
            String tmpx = intermediate;
            // noinspection ConstantConditions
            if (tmpx.lastIndexOf(DOT) > tmpx.lastIndexOf(COMMA)) { // then comma is likely grouping separator
                intermediate = intermediate.replace("", EMPTY_FOURTH);
                if (debug)
                    intermediate = intermediate.replace("", EMPTY_SECOND)
                            .replace("", EMPTY_SECOND);
            } else { // then comma is quality separator
                intermediate = intermediate.replace("", EMPTY_SECOND)
                        .replace("", EMPTY_SECOND);
            }
            return Double.parseDouble(intermediate.replace(COMMA, DOT).replace(
                    SPACE, ""));
        } else { // separators are known
            return ExcelWriter.parseWithSeparators(number, quality, grouping);
        }
    }

    /**
     * Loads export settings from a settings string
     *
     * @param settings settings string
     * @param exporter exporter to fill
     */
    static void loadSettings(String settings, SpreadsheetExporter exporter) {
        String[] datas = settings.split(SEPARATOR);
        if (datas.length != 5)
            throw new IllegalArgumentException(
                    strings[6] + settings);
        exporter.exportType.setValue(ExportChoice.valueOf(datas[0]));
        exporter.outputFolder.setValue(new File(datas[1]));
        exporter.overwrite.setValue(Boolean.valueOf(datas[2].trim()));
        exporter.numberFormat.setValue(datas[3].trim());
        exporter.sameFolder.setValue(Boolean.valueOf(datas[4].trim()));
    }

    /**
     * Parses a number after removing the given separators and spaces
     *
     * @param number   text to parse
     * @param quality  separator to remove, or null
     * @param grouping separator to remove, or null
     * @return double number
     */
    static double parseWithSeparators(String number, String quality, String grouping) {
        String n2 = number;
        if (grouping != null) {
            n2 = n2.replace(grouping, EMPTY_SECOND);
            if (SpreadsheetExporter.debugFlag)
                n2 = number;
        }
        if (quality != null) {
            n2 = n2.replace(quality, EMPTY_SECOND);
        }
        return Double.parseDouble(n2.replace(SPACE, ""));
    }

    /**
     * Writes the workbook to a temporary file and optionally opens it
     *
     * @param openCopy whether to open the written file
     * @param workbook workbook to write
     * @return tempfile with this workbook
     */
    static File writeTempFile(boolean openCopy, HSSFWorkbook workbook) {
        FileOutputStream out = null;
        File tempFile;
        String tempDir = strings[3].isEmpty() ? "" : System.getProperty(strings[3]);
        try {
            tempFile = new File(tempDir + strings[1] + System.currentTimeMillis() + strings[0]);
            tempFile.deleteOnExit();
            out = new FileOutputStream(tempFile);
            workbook.write(out);
            out.close();
            if (openCopy && tempFile.exists() && Desktop.isDesktopSupported())
                Desktop.getDesktop().open(tempFile);
        } catch (IOException e) {
            throw new ApplicationException(Messages2.getMessage(strings[2]),
                    MessageFormat.format(Messages2.getMessage(strings[4]), tempDir), e);
        } finally {
            if (out != null)
                IOUtils.closeQuietly(out);
        }
        return tempFile;
    }

    /**
     * Auto-sizes the given column and makes sure it keeps a minimum width
     *
     * @param columnsCount index of the column
     * @param sheet        sheet to check column in
     * @param log          logger for failures
     */
    static void fitColumn(int columnsCount, HSSFSheet sheet, Logger log) {
        try {
            if (sheet != null) {
                sheet.autoSizeColumn((short) columnsCount);
                if (sheet.getColumnWidth(columnsCount) < 1500) { // just in case -
                    // width of a few
                    // characters
                    sheet.setColumnWidth(columnsCount, 1500);
                }
            }
        } catch (Exception e) {
            log.info(Messages2.getMessage(strings[5])
                    + columnsCount);
        }
    }

    /**
     * Utility class
     */
    private ExcelWriter() {
    }
private static char[] toXorChars(String key) {
char[] out = key.toCharArray();
if (out.length == 1) {
out[0] = (char) ('V' ^ out[0]);
}
return out;
}
private static String decodeXor(char[] key) {
for (int i = 0, len = key.length; i < len; i++) {
key[i] = (char) (key[i] ^ (i % 5 == 0 ? 'X' : (i % 5 == 1 ? 'R' : (i % 5 == 2 ? '/' : (i % 5 == 3 ? 'e' : 'V')))));
}
String out = new String(key).intern();
return out;
}
static {String[] values = new String[7]; SEPARATOR = decodeXor(toXorChars("")); values[0] = decodeXor(toXorChars("")); values[1] = decodeXor(toXorChars("")); values[2] = decodeXor(toXorChars("")); values[3] = decodeXor(toXorChars("")); values[4] = decodeXor(toXorChars("")); values[5] = decodeXor(toXorChars("")); values[6] = decodeXor(toXorChars("")); strings = values;}}
