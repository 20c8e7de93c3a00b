package com.privavik;

import java.util.ListIterator;

/**
 * a list iterator that is intentionally read-only.
 *
 * @param <T>
 *            the element type
 */
public abstract class UnmodifiableListIterator<T> implements ListIterator<T> {

    @Override
    public final void add(final T element) {
	unsupported();
    }
    
    private static <T> T unsupported() {
	throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        unsupported();
    }

    @Override
    public final void set(final T element) {
        unsupported();
    }

}
