/*
 * Holds a head element and a tail iterable as one sequence; iteration is built by a TailIterator
 * that receives this instance.
 */
package com.privavik;

import java.util.Iterator;

final class PrependIterable<T>
    extends AbstractSequence<T> {

    final Iterable<? extends T> tail;
    final T head;

    PrependIterable(T head, Iterable<? extends T> tail) {
        this.head = head;
        this.tail = tail;
    }

    @Override
    public Iterator<T> iterator() {
        return new TailIterator(this);
    }
}
