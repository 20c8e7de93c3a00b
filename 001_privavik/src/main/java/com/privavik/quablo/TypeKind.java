package com.privavik.quablo;

/**
 * The document type the OCR run assumes (a choice of the OCR settings panel).
 */
public enum TypeKind {
}
