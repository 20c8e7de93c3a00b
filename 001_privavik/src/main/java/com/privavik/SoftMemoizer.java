/*
 * Lazy cache that keeps its value behind a SoftReference and reloads it through the Callable
 * whenever the reference is empty. The reference can be empty because it was never filled, was
 * cleared by advance(), or was dropped by the garbage collector. peekValue counts calls and misses
 * for getLimit and getTotal.
 */
package com.privavik;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;

/**
 * Caches a lazily loaded value behind a soft reference.
 *
 * @param <V> Value
 */
final class SoftMemoizer<V> extends AbstractMeasurable implements Stage<V> {
    private Reference<V> reference;
    private final Callable<V> loader;
    /**
     * Number of peekValue calls that found no value; getTotal reports it, and getLimit subtracts
     * it from the inherited count.
     */
    private int missCount;

    SoftMemoizer(Callable<V> loader) {
        this(loader, null);
    }

    SoftMemoizer(Callable<V> loader, V initValue) {
        this.loader = loader;
        reference = newReference(initValue);
        missCount = 0;
    }

    /**
     * Returns the cached value, loading it again when the reference is empty.
     *
     * @return Value
     */
    @Override public V getValue2() {
        V value = peekValue();
        if (value == null) {
            try {
                value = loader.call();
            } catch (Exception e) {
                // Checked loader failures are wrapped as RuntimeException, and Errors are rethrown
                // by Throwables.toRuntimeException.
                throw Throwables.toRuntimeException(e);
            }
            // A loader that returns null leaves the reference empty, so the next call loads again.
            reference = newReference(value);
        }
        return value;
    }

    @Override public V peekValue() {
        ++count;
        V value = reference.get();
        if (value == null) ++missCount;
        return value;
    }

    @Override public int getLimit() {
        // Hits are calls minus misses: a first getValue2 with no initial value gives count 1,
        // misses 1, limit 0; a second call gives count 2, misses 1, limit 1.
        return getCount() - missCount;
    }

    /**
     * Clears the cached value.
     */
    @Override public void advance() {
        reference = newReference(null);
    }

    @Override public boolean isDone() {
       // Unlike peekValue, this check leaves both counters untouched.
       return (reference.get() != null);        
    }


    @Override public int getTotal() {
        return missCount;
    }
    
    private Reference<V> newReference(V v) {
        return new SoftReference<V>(v);
    }
}
