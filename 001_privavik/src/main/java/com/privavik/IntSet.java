/*
 * A set of int values with set operations that return IntSet results, access by position and boxed
 * iteration.
 */
package com.privavik;

import java.util.Iterator;

public interface IntSet extends Iterable<Integer> {

    boolean contains(int value);

    boolean containsAll(int ... value);

    IntSet difference(IntSet other);

    IntSet union(IntSet other);

    int elementAt(int n);

    IntSet intersect(IntSet other);

    @Override
    Iterator<Integer> iterator();

    int size();

}
