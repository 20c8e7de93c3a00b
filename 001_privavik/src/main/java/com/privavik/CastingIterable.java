/*
 * Sequence view of another iterable; each iterator() call wraps a fresh source iterator in a new
 * FilteredIterator that is also given this view.
 */
package com.privavik;

import java.util.Iterator;

final class CastingIterable<T2, T1> extends AbstractSequence<T2> {
	CastingIterable(final Class<T2> type, final Iterable<T1> delegate) {
		this.type = type;
		this.source = delegate;
	}

	@Override
	public Iterator<T2> iterator() {
		return new FilteredIterator(this, source.iterator());
	}

	final Class<T2> type;
	private final Iterable<T1> source;
}
