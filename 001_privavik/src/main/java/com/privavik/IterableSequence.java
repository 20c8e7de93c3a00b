/*
 * Adapts an Iterable to AbstractSequence; iterator() delegates to the source on every call.
 */
package com.privavik;

import java.util.Iterator;

final class IterableSequence<T> extends AbstractSequence<T> {
    private final Iterable<T> source;

    @Override
    public Iterator<T> iterator() {
        return this.source.iterator();
    }

    IterableSequence(Iterable<T> source) {
        this.source = source;
    }
}
