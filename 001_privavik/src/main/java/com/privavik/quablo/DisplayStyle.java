/*
 * A single constant, TextWithPictures, with no fields or methods.
 */
package com.privavik.quablo;

/**
 * What the OCR output shows (a choice of the OCR settings panel).
 */
public enum DisplayStyle {
    TextWithPictures
}
