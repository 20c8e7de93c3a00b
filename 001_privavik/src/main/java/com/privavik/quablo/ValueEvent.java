package com.privavik.quablo;

/**
 * Event wrapping a value map together with a flag.
 */
public final class ValueEvent extends ApplicationEvent<ValueMap> {
    private final boolean persistent;

    public ValueEvent(final ValueMap source, final boolean persistent) {
        super(source);
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
