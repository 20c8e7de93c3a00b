/*
 * Wraps a ValueRule as a ValueSource that always reports the TABLE_FILTER option and returns the
 * rule it was built with.
 */
package com.privavik.quablo;

public class TableFilterHolder implements ValueSource<ValueRule> {

    private final ValueRule document2;

    public TableFilterHolder(ValueRule document) {
        document2 = document;
    }

    @Override
    public ExtractionOption getOption() {
        return ExtractionOption.TABLE_FILTER;
    }

    @Override
    public ValueRule getValue() {
        return document2;
    }
}
