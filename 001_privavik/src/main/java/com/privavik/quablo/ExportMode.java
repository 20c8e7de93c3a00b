/*
 * Two constants, EXPORT and RECOGNITION, with no fields.
 */
package com.privavik.quablo;

/**
 * What a page range dialog is opened for.
 */
public enum ExportMode {
    EXPORT,
    RECOGNITION
}
