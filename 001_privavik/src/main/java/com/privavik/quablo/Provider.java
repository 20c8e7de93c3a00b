/*
 * Generic interface whose provide method returns a ValueListener for type T.
 */
package com.privavik.quablo;

public interface Provider<T> {
    public ValueListener<T> provide();
}
