/*
 * Five layouts that combine one or several files with one sheet, several sheets, or one sheet per
 * table.
 */
package com.privavik.quablo;

/**
 * How the spreadsheet exporter spreads documents over files and sheets.
 */
public enum ExportChoice {
    SINGLE_FILE_SINGLE_SHEET,
    SINGLE_FILE_MULTIPLE_SHEET,
    SINGLE_FILE_A_SHEET_FOR_EACH_TABLE,
    MULTIPLE_FILE_MULTIPLE_SHEET,
    MULTIPLE_FILE_SINGLE_SHEET
}
