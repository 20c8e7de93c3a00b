/*
 * Wraps a set so that each iteration starts a fresh PermutationIterator over it, which yields
 * collections of the set's elements.
 */
package com.privavik;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

final class SubsetIterable<T> implements Iterable<Collection<T>> {

    private final Set<T> values;

    SubsetIterable(Set<T> values) {
        this.values = values;
    }

    @Override
    public Iterator<Collection<T>> iterator() {
        return new PermutationIterator<T>(values);
    }

}
