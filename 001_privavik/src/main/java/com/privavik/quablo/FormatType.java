/*
 * Nine constants with no fields; CPS is first and OCR last.
 */
package com.privavik.quablo;

/**
 * The kinds of files the file choosers offer.
 */
public enum FormatType {
    CPS,
    PDF,
    ALL,
    DIR,
    NOEXT,
    XML,
    ZIP,
    LIC,
    OCR
}
