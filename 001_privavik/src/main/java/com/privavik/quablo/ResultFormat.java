/*
 * Three plain constants with no fields or methods, naming table edits.
 */
package com.privavik.quablo;

/**
 * The kind of an edit operation on a table.
 */
public enum ResultFormat {
    ADD,
    DELETE,
    MOVE
}
