/*
 * A lazily filtered view of an Iterable: each iterator() call wraps a fresh source iterator in a
 * commons-collections filtered iterator, so nothing is copied and changes to the source show
 * through.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.IteratorUtils;
import org.apache.commons.collections15.Predicate;

final class FilteredIterable<T> extends AbstractSequence<T> {

	@Override
	public Iterator<T> iterator() {
		return IteratorUtils.filteredIterator(source.iterator(), predicate);
	}

	FilteredIterable(final Iterable<T> source,
			final Predicate<? super T> predicate) {
		this.source = source;
		this.predicate = predicate;
	}

	private final Predicate<? super T> predicate;
	private final Iterable<T> source;
}
