/*
 * A single constant. The enum has no fields or methods of its own.
 */
package com.privavik.quablo;

/**
 * The page selection the OCR run takes (a choice of the OCR settings panel).
 */
public enum SelectionMode {
    AUTOMATIC
}
