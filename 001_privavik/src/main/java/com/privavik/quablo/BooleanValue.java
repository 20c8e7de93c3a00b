/*
 * Application event whose only payload is a boolean, boxed through the generic superclass.
 */
package com.privavik.quablo;

public final class BooleanValue extends ApplicationEvent<Boolean> {
    public BooleanValue(final boolean value) {
        super(value);
    }
}
