/*
 * Views an iterable without its first element; for example, a source of a, b, c iterates b, c.
 * Equality and hashing use the wrapped iterable, so two views of equal sources are equal.
 */
package com.privavik;

import java.util.Collections;
import java.util.Iterator;

final class TailIterable<T> extends AbstractSequence<T> {
    private final Iterable<T> iterable;

    TailIterable(Iterable<T> tail) {
        this.iterable = tail;
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object obj) {
        return iterable.equals(unwrap(obj));
    }

    @Override
    public int hashCode() {
        return iterable.hashCode();
    }

    @Override
    public Iterator<T> iterator() {
        Iterator<T> tailIterator = iterable.iterator();
        // An empty source gives an empty iterator rather than failing on next.
        if (!tailIterator.hasNext()) {
            return Collections.<T>emptyList().iterator();
        }
        tailIterator.next();

        return new ForwardingIterator(this, tailIterator);
    }

    private Object unwrap(Object obj) {
        return (obj instanceof TailIterable)
                ? ((TailIterable) obj).iterable : obj;
    }
}
