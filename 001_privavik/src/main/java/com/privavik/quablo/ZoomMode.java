/*
 * Three plain constants with no fields or methods, naming zoom modes.
 */
package com.privavik.quablo;

/**
 * Zoom mode of a {@link ZoomController}.
 */
public enum ZoomMode {
    FIT_PAGE,
    FIT_WIDTH,
    CUSTOM
}
