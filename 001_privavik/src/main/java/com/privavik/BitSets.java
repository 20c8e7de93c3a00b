/*
 * Exposes the set bits of a BitSet as an Iterable wrapped by IterableUtils.unmodifiable.
 */
package com.privavik;

import java.util.BitSet;

public final class BitSets {
    public static int debugFlag;

    private BitSets() {
    }

    public static Iterable<Integer> setBits(BitSet source) {
        return IterableUtils.unmodifiable(new BitSetIterable(source));
    }
}
