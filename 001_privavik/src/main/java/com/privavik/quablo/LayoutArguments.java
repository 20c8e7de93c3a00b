/*
 * String.valueOf returns the constant's toString, and returns "null" when kind is null.
 */
package com.privavik.quablo;

/**
 * The OCR tool's command-line value for the document type of a run.
 */
final class LayoutArguments {

	static String toArgument(final TypeKind kind) {
		return String.valueOf(kind);
	}

	private LayoutArguments() {
	}
}
