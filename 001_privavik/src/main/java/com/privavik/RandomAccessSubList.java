/*
 * A ListView that is marked RandomAccess, and whose subList calls build another view of the same
 * kind on top of this one.
 */
package com.privavik;

import java.util.List;
import java.util.RandomAccess;

final class RandomAccessSubList<E> extends ListView<E> implements RandomAccess {
    RandomAccessSubList(List<E> l, int offset, int toIndex) {
        super(l, offset, toIndex);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return new RandomAccessSubList<E>(this, fromIndex, toIndex);
    }

}
