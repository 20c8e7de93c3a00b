/*
 * Event that wraps a Boolean value and hands it unchanged to DocumentCorpusEvent.
 */
package com.privavik.quablo;

public final class BooleanValue3 extends DocumentCorpusEvent<Boolean> {
    public BooleanValue3(final Boolean value) {
        super(value);
    }
}
