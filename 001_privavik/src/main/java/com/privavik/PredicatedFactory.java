/*
 * Wraps a Factory so that create only returns objects its predicate accepts.
 */
package com.privavik;

import org.apache.commons.collections15.Factory;
import org.apache.commons.collections15.Predicate;

public final class PredicatedFactory<T> implements Factory<T> {
    public static <T> Factory<T> of(Factory<T> factory, Predicate<? super T> predicate) {
        return new PredicatedFactory<T>(factory, predicate);
    }

    private PredicatedFactory(Factory<T> delegate, Predicate<? super T> predicate) {
        super();
        this.delegate = delegate;
        this.predicate = predicate;
    }@Override public T create() {
        T o;

        do {
            o = delegate.create();
            if (o == null) {
                return null;
            }
        } while (!predicate.evaluate(o));
        return o;
    }
    private final Factory<T> delegate;
    private final Predicate<? super T> predicate;
}
