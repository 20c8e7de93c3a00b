/*
 * Three constants with no fields; NORTH is not among them.
 */
package com.privavik.quablo;

/**
 * The side of the main window a view docks to.
 */
public enum DockPosition {
    SOUTH, WEST, EAST
}
