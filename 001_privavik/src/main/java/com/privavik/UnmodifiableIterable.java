/*
 * Wraps the given iterable without copying it; each iterator call wraps a fresh underlying
 * iterator through IterableUtils.unmodifiableIterator.
 */
package com.privavik;

import java.util.Iterator;

/**
 * An iterable whose iterators don't remove.
 *
 * @param <T> element type
 */
final class UnmodifiableIterable<T> extends AbstractSequence<T> {
	private final Iterable<T> iterable;

	UnmodifiableIterable(Iterable<T> iterable) {
		this.iterable = iterable;
	}

	@Override
	public Iterator<T> iterator() {
		return IterableUtils.unmodifiableIterator(iterable.iterator());
	}
}
