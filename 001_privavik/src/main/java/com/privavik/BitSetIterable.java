/*
 * Lets a BitSet feed a for-each loop; each iterator() call builds a new BitSetIterator over the
 * same stored, uncopied BitSet.
 */
package com.privavik;

import java.util.BitSet;
import java.util.Iterator;

final class BitSetIterable implements Iterable<Integer> {
    private final BitSet bits;

    BitSetIterable(BitSet set) {
        this.bits = set;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new BitSetIterator(this.bits);
    }
}
