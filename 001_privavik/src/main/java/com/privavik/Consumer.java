/*
 * Declares a sink that accepts elements through add and reports whether it is empty.
 */
package com.privavik;

public interface Consumer<E> {
    boolean isEmpty();

    void add(E element);
}
