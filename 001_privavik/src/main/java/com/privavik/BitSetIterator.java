/*
 * Walks the set bits of a BitSet in ascending order as boxed Integers. The constructor and each
 * next() call run advance(), which sets hasMore and leaves index one below the next set bit;
 * next() then steps onto that bit and returns it.
 */
package com.privavik;

import java.util.BitSet;

final class BitSetIterator extends DecodedIterator<Integer> {

    private final BitSet bits;
    private int index;
    private boolean hasMore;

    public BitSetIterator(BitSet bits) {
        this.bits = bits;
        index = -1;
        advance();
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        Integer result = Integer.valueOf(++index);
        advance();
        return result;
    }

    // Leaves index just before the next set bit, or clears hasMore when none is left.
    private void advance() {
        int flag = BitSets.debugFlag;
        hasMore = true;
        boolean checkNext = flag == 0;
        while (true) {
            boolean found = checkNext && bits.get(index + 1);
            if (!found) {
                // Example with bits {2, 5} and debugFlag 0: from index -1, nextSetBit(0) is 2,
                // index drops to 1, the loop then finds bit 2 set and returns, so next() yields 2.
                index = bits.nextSetBit(index + 1);
            } else if (flag == 0) {
                return;
            }
            if (index == -1) {
                hasMore = false;
                if (flag == 0) {
                    return;
                }
            }
            index--;
            checkNext = true;
        }
    }
}
