/*
 * Presents two iterables as one sequence: each iterator() call walks every element of first, then
 * every element of second, through Commons Collections chainedIterator.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.IteratorUtils;

final class ChainedIterable<T> extends AbstractSequence<T> {

	private final Iterable<T> second, first;

	ChainedIterable(final Iterable<T> first, final Iterable<T> second) {
		super();
		this.second = second;
		this.first = first;
	}

	@Override
	public Iterator<T> iterator() {
	    return IteratorUtils.chainedIterator(first.iterator(), second.iterator());
	}
        
	
}
