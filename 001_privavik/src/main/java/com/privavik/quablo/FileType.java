/*
 * Wraps one format string from Apache POI's BuiltinFormats. values builds a new array of wrappers
 * on every call, fromString scans that array, and equality and hashing depend only on the string.
 */
package com.privavik.quablo;

import org.apache.poi.ss.usermodel.BuiltinFormats;

/**
 * A number format offered for the cells of exported spreadsheets: one of the spreadsheet's built-in formats.
 */
final class FileType {
    private final String format;

    private FileType(final String format) {
        this.format = format;
    }

    /**
     * The built-in number formats.
     */
    static FileType[] values() {
        final String[] formats = BuiltinFormats.getAll();
        final FileType[] types = new FileType[formats.length];
        for (int i = 0; i < formats.length; i++) {
            types[i] = new FileType(formats[i]);
        }
        return types;
    }

    /**
     * The option for a format; <code>null</code> if it is not a built-in format.
     */
    static FileType fromString(final String format) {
        // A linear scan over a freshly built array; a null or unknown format matches nothing, so
        // null is returned.
        for (final FileType type : values()) {
            if (type.format.equals(format)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public boolean equals(final Object other) {
        // Wrappers from separate values calls are equal when their strings are, so set and map
        // lookups work across calls.
        return other instanceof FileType && ((FileType) other).format.equals(format);
    }

    @Override
    public int hashCode() {
        return format.hashCode();
    }

    @Override
    public String toString() {
        return format;
    }
}
