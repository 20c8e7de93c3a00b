package com.privavik.quablo;

/**
 * Wrapper for a textual value.
 */
public final class TextValue extends DocumentCorpusEvent<String> {

    /**
     * Constructor.
     *
     * @param value Text value.
     */
    public TextValue(final String value) {
        super(value);
    }

}
