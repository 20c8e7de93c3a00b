/*
 * A single constant, Default, with no fields or methods.
 */
package com.privavik.quablo;

/**
 * The OCR option passed to the tool, or the tool's default (a choice of the OCR settings panel).
 */
public enum DefaultPolicy {
    Default
}
