/*
 * Pairs a transformer from T to an Iterable of U with a source of T; each iterator() call returns
 * a new FlatteningIterator built on this instance.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.Transformer;

final class FlatMappingIterable<U, T> extends AbstractSequence<U> {
	final Transformer<T, ? extends Iterable<U>> transformer;
	final Iterable<T> source;

	FlatMappingIterable(Transformer<T, ? extends Iterable<U>> transformer,
			Iterable<T> source) {
		this.transformer = transformer;
		this.source = source;
	}

	@Override
	public Iterator<U> iterator() {
		return new FlatteningIterator(this);
	}
}
