/*
 * Immutable KeyValuePair built from two strings in the constructor; both fields are final and each
 * getter returns one of them unchanged.
 */
package com.privavik.quablo;

public final class StringPair
        implements KeyValuePair {
    private final String value;
    private final String key;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
	public String getKey() {
        return this.value;
    }

    @Override
	public String getValue() {
        return this.key;
    }
}
