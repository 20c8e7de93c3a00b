/*
 * Iterator that forwards hasNext and next to a wrapped iterator, keeping a reference to the
 * IterableList it was created for.
 */
package com.privavik;

import java.util.Iterator;

class IteratorWrapper<E> extends DecodedIterator<E> {
    private final Iterator<E> iterator;

    IteratorWrapper(IterableList iterableList, Iterator<E> iterator) {
        this.outer = iterableList;
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public E next() {
        return iterator.next();
    }

    final IterableList outer;
}
