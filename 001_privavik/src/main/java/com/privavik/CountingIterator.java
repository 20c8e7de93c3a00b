/*
 * Yields the integers 0 up to owner.size - 1, rereading owner.size on every hasNext call, so a
 * size change shows up mid-iteration.
 */
package com.privavik;

class CountingIterator extends DecodedIterator<Integer> {
    final IntRangeSet owner;
    int index = 0;


    CountingIterator(IntRangeSet owner1) {
        owner = owner1;
    }

    @Override public boolean hasNext() {
        return index < owner.size;
    }

    @Override public Integer next() {
        Integer i = index;
        ++index;
        return i;
    }
}
