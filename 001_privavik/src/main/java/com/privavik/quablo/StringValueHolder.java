/*
 * Holds a string and can also serve as a Widget, as DefaultAnnotationChecker uses it for field
 * descriptions.
 */
package com.privavik.quablo;

public class StringValueHolder extends ValueHolder<String> implements Widget {

    public StringValueHolder(String text) {
        super(text);
    }

    public static int instances = 0;
}
