/*
 * Three constants with no fields; CURRENT_DOCUMENT has ordinal zero.
 */
package com.privavik.quablo;

/**
 * The documents a loaded table layout is applied to.
 */
public enum ExportScope {
    CURRENT_DOCUMENT,
    ALL_DOCUMENTS,
    ALL_PAGES_ALL_DOCUMENTS
}
