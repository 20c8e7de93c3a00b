/*
 * Three constants with no fields; TABLE_GRID has ordinal zero.
 */
package com.privavik.quablo;

/**
 * The kind of an element of a saved table layout.
 */
public enum ElementKind {
    TABLE_GRID,
    TEXT_AREA,
    LINE
}
