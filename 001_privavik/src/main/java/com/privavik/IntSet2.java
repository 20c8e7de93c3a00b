package com.privavik;

/**
 * a set of int values built from ranges and individual values
 */
public interface IntSet2 extends Iterable<Integer> {

	IntSet2 add(int... vals);

	IntSet2 addRange(int firstInclusive, int lastExclusive);

	IntSet intIterator();

	IntSet2 complement();

	boolean contains(int value);

	boolean containsAll(int... vals);

	IntSet2 remove(int... vals);

	IntSet2 removeRange(int firstInclusive, int lastExclusive);


}
