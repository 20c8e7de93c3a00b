/*
 * A ValueHolder of Integer that is also a Widget, with no added behaviour.
 */
package com.privavik.quablo;

public class IntegerValue3 extends ValueHolder<Integer> implements Widget {
    public IntegerValue3(Integer value) {
        super(value);
    }
}
