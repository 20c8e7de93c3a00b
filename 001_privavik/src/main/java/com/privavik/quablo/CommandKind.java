package com.privavik.quablo;

/**
 * The zoom commands a {@link RotatedPageSpec} carries to the active document.
 */
public enum CommandKind {
    IN, OUT, RESET, FIT_PAGE, FIT_WIDTH
}
