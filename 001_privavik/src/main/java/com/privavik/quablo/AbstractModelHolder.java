/*
 * Base for listeners that keep the FieldBinding they were built with and give subclasses access
 * through getSource.
 */
package com.privavik.quablo;

abstract class AbstractModelHolder
        implements RefreshListener7 {
    private final FieldBinding<?> source;

    protected AbstractModelHolder(FieldBinding<?> source) {
        this.source = source;
    }

    protected FieldBinding<?> getSource() {
        return this.source;
    }
}
