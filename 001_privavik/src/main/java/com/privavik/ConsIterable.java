/*
 * Pairs a source iterable with one extra value and hands both to a PrefixedIterator, which does
 * each traversal.
 */
package com.privavik;

import java.util.Iterator;

final class ConsIterable<T> extends AbstractSequence<T> {
    final Iterable<T> source;
    final T value;

    ConsIterable(Iterable<T> source, T value) {
        this.source = source;
        this.value = value;
    }

    public Iterator<T> iterator() {
        // A new iterator is made on each call, so traversals never share a position.
        return new PrefixedIterator(this);
    }
}
