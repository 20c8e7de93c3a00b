/*
 * Presents several iterables as one sequence that yields every element of the first source, then
 * of the second, and so on in array order.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.iterators.IteratorChain;

final class ChainedIterable3<T> extends AbstractSequence<T> {
    private final Iterable<? extends T>[] sources;

    ChainedIterable3(Iterable<? extends T>[] iters) {
        // Cloning the array means later writes to the caller's array do not change which sources
        // are chained; the iterables themselves are shared, not copied.
        this.sources = iters.clone();
    }

    public Iterator<T> iterator() {
        // When enabled, the first source is added before the bounds check
        boolean skipCheck = IterableUtils.enabled;
        // A new chain is built on each call, so separate iterators over this sequence advance
        // independently.
        IteratorChain<T> chainIterator = new IteratorChain();
        Iterable<? extends T>[] sourceArray = this.sources;
        int length = sourceArray.length;
        int i = 0;
        while (skipCheck || i < length) {
            skipCheck = false;
            Iterable<? extends T> iter = sourceArray[i];
            chainIterator.addIterator(iter.iterator());
            ++i;
        }

        return chainIterator;
    }
}
