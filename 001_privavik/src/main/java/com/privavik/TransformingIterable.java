/*
 * Nothing is transformed up front. Each iterator() call takes a fresh iterator from source and
 * hands it, together with this instance, to a TransformingIterator, so every pass reads the source
 * again.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.Transformer;

final class TransformingIterable<U, T> extends AbstractSequence<U> {
	private final Iterable<T> source;
	/**
	 * Package-private rather than private, so the TransformingIterator that is given this instance
	 * can reach it.
	 */
	final Transformer<? super T, U> transformer;

	TransformingIterable(Iterable<T> source,
			Transformer<? super T, U> transformer) {
		super();
		this.source = source;
		this.transformer = transformer;
	}

	@Override
	public Iterator<U> iterator() {
		return new TransformingIterator(this, source.iterator());
	}
}
