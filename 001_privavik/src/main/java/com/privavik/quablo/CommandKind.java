/*
 * Five zoom commands, with no fields or behaviour.
 */
package com.privavik.quablo;

/**
 * The zoom command a {@link RotatedPageSpec} carries to the document panel.
 */
public enum CommandKind {
    IN, OUT, RESET, FIT_PAGE, FIT_WIDTH
}
