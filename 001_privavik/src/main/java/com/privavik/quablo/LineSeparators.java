/*
 * DEFAULT_PARAMETERS_LOCATION is built once, when the enum class loads, from the user.home system
 * property; later changes to that property do not affect it.
 */
package com.privavik.quablo;

/**
 * Fixed strings the page elements join their texts with, and where the tolerances are kept.
 */
public enum LineSeparators {
	NEW_LINE("\n"), EMPTY_STRING(""), BLANK_CHAR(" "),
	DEFAULT_PARAMETERS_LOCATION(System.getProperty("user.home") + "/.quablo.properties");

	private final String value;

	private LineSeparators(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
