package com.privavik;

import java.util.Iterator;

/**
 * Wraps around an `Iterator` and forwards its reading operations to it; removal is not supported
 *
 */
final class IteratorWrapper2<T> implements Iterator<T> {

	private final Iterator<? extends T> delegate;

	IteratorWrapper2(final Iterator<? extends T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}

	@Override
	public T next() {
		return delegate.next();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
