/*
 * Three constants with no fields; NONE comes first.
 */
package com.privavik.quablo;

/**
 * Direction in which a new page image is revealed.
 */
public enum ModeKind {
    NONE,
    TOP_DOWN,
    BOTTOM_UP
}
