package com.privavik.quablo;

/**
 * Event with boolean value.
 */
public final class BooleanEvent extends ApplicationEvent<Boolean> {
    public BooleanEvent(boolean value) {
        super(value);
    }
}
