package com.privavik.quablo;

/**
 * The operation a {@link TableRequest} asks for on the composite table.
 */
public enum TableOperation {
    ADD_COMPOSITE_TABLE, REMOVE_COMPOSITE_TABLE, SET_DATA, CLEAN_CELL
}
