/*
 * Caches the result of a Callable. getValue2() returns the held value or runs the callable and
 * stores its result, and advance() drops the value so that the next read runs the callable again.
 * Every peekValue(), including the ones made inside getValue2() and isDone(), raises the inherited
 * count, and each one that finds no value also raises missCount.
 */
package com.privavik;

import java.util.concurrent.Callable;

/**
 * Lazily computes the value of a Callable and caches it until it is cleared.
 */
final class LazyCallable<V> extends AbstractMeasurable implements Stage<V> {

    private final Callable<V> callable;
    private V value;
    private int missCount;

    LazyCallable(Callable<V> callable) {
        this.callable = callable;
        advance();
        missCount = 0;
    }

    @Override
    public V getValue2() {
        V result = peekValue();
        if (result == null) {
            try {
                result = callable.call();
            } catch (Exception ex) {
                throw MapFormatter.wrapException(ex);
            }
            // A null result cannot be told apart from an empty cache, so the callable runs again
            // on the next call.
            value = result;
        }
        return result;
    }

    @Override
    public V peekValue() {
        count++;
        V result = value;
        if (result == null) {
            missCount++;
        }

        return result;
    }

    @Override
    public int getLimit() {
        return getCount() - missCount;
    }

    @Override
    public void advance() {
        value = null;
    }

    @Override
    public boolean isDone() {
        return peekValue() != null;
    }

    @Override
    public int getTotal() {
        return missCount;
    }
}
