/*
 * Two plain constants with no fields or methods, naming the documents covered.
 */
package com.privavik.quablo;

/**
 * The documents a page range dialog works on.
 */
public enum SelectionTarget {
    CURRENT_DOCUMENT,
    ALL_DOCUMENTS
}
