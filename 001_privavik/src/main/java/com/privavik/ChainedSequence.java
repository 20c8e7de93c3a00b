package com.privavik;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.IteratorUtils;

/**
 * Provides sequential access to the elements of several iterables.
 * 
 * @param <T>
 *            the general type of this class's objects.
 */
final class ChainedSequence<T>
	extends
	AbstractSequence<T> {

	private final Collection<Iterable<? extends T>> iterables;

	ChainedSequence (final Collection<Iterable<? extends T>> iterables) {
		this.iterables = iterables;
	}

	@SuppressWarnings("unchecked")
	@Override public Iterator<T> iterator() {
		return IteratorUtils.chainedIterator(CollectionUtils.collect(iterables, new IteratorTransformer(this)));
	}
}
