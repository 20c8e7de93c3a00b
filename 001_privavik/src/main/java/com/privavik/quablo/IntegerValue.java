/*
 * Application event carrying an Integer payload through the generic superclass.
 */
package com.privavik.quablo;

public final class IntegerValue extends ApplicationEvent<Integer> {
    public IntegerValue(final Integer value) {
        super(value);
    }
}
