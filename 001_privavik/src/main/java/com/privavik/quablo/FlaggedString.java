/*
 * Corpus event carrying a string value plus a fixed case-sensitivity flag set at construction.
 */
package com.privavik.quablo;

public final class FlaggedString extends DocumentCorpusEvent<String> {
	private final boolean caseSensitive;

	public FlaggedString(String value, boolean caseSensitive) {
		super(value);
		this.caseSensitive = caseSensitive;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

}
