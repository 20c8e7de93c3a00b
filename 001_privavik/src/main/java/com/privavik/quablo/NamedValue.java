/*
 * Pairs a name with a value of type T through two getters.
 */
package com.privavik.quablo;

public interface NamedValue<T> {
    String getName();

    T getValue();
}
