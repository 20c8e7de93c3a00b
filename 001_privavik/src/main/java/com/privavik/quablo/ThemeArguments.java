/*
 * toArgument returns the style's toString, or the text "null" when the style is null, via
 * String.valueOf.
 */
package com.privavik.quablo;

/**
 * The OCR tool's command-line value for what the output of a run shows.
 */
final class ThemeArguments {

	static String toArgument(final DisplayStyle style) {
		return String.valueOf(style);
	}

	private ThemeArguments() {
	}
}
