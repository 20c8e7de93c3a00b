/*
 * Keeps a mutable set of non-negative ints in a java.util.BitSet; add, remove and the range
 * methods change it in place and return this for chaining. iterator walks the live bits, while
 * intIterator works on a clone, so later changes do not reach it.
 */
package com.privavik;

import java.util.BitSet;
import java.util.Iterator;

class BitSetIntSet implements IntSet2 {

	@Override
	public IntSet2 add(int... ids) {
		for (int id : ids) {
			bits.set(id);
		}
		return this;
	}

	@Override
	public IntSet2 addRange(int fromIndex, int toIndex) {
		bits.set(fromIndex, toIndex);
		return this;
	}

	@Override
	public IntSet intIterator() {
		BitSet clone = (BitSet) bits.clone();
		// When every allocated bit is set, for example 64 of 64 after addRange(0, 64), the
		// size-only form is returned.
		if (clone.cardinality() == clone.size()) {
			return IntegerSources.of(clone.size());
		}
		return BitSetSnapshot.of(clone);
	}

	@Override
	public IntSet2 complement() {
		bits.flip(0, bits.size());
		return this;
	}

	@Override
	public boolean contains(int id) {
		return containsAll(id);
	}

	@Override
	public boolean containsAll(int... ids) {
		for (int id : ids) {
			boolean b = bits.get(id);
			if (!b) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Iterator<Integer> iterator() {
		return BitSets.setBits(bits).iterator();
	}

	@Override
	public IntSet2 remove(int... ids) {
		for (int id : ids) {
			bits.clear(id);
		}
		return this;
	}

	@Override
	public IntSet2 removeRange(int fromIndex, int toIndex) {
		bits.clear(fromIndex, toIndex);
		return this;
	}

	private void initBits() {
		bits = new BitSet();
	}

	BitSetIntSet() {
		initBits();
	}

	private BitSet bits;
}
