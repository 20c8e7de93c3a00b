/*
 * Classifies cell text by regex; only NUMBER1 and NUMBER2 have patterns, so fromText can return
 * nothing but those two or TEXT.
 */
package com.privavik.quablo;

import java.util.regex.Pattern;

/**
 * The kind of value a cell text holds, which picks the spreadsheet cell type.
 */
public enum CellFormat {
    CURRENCY1(null),
    CURRENCY2(null),
    CURRENCY3(null),
    CURRENCY4(null),
    DATE(null),
    NUMBER1("[-+]?\\d+([.,]\\d+)?"),
    NUMBER2("[-+]?\\d{1,3}([ ,.']\\d{3})+([.,]\\d+)?"),
    TEXT(null);

    private final Pattern pattern;

    CellFormat(final String regex) {
        this.pattern = regex == null ? null : Pattern.compile(regex);
    }

    /**
     * Finds the format of a cell text; text that matches no pattern is {@link #TEXT}.
     */
    public static CellFormat fromText(final String text) {
        // Surrounding spaces are ignored; a null text throws NullPointerException.
        final String trimmed = text.trim();
        // Tries formats in declaration order, so NUMBER1 wins when both match; e.g. "12,5" and
        // "1,234" give NUMBER1, while "1 234,5" only matches NUMBER2.
        for (final CellFormat format : values()) {
            if (format.pattern != null && format.pattern.matcher(trimmed).matches()) {
                return format;
            }
        }
        return TEXT;
    }
}
