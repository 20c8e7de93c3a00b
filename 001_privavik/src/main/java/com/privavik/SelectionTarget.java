/*
 * A collection view backed by the given collection, not a copy: size and iteration reflect later
 * changes to it. Iteration goes through ChildIterator, and add is refused by AbstractCollection.
 */
package com.privavik;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Read-only view of a collection.
 *
 * @param <T> element type
 */
final class SelectionTarget<T> extends AbstractCollection<T> {
	final Collection<? extends T> children;

	SelectionTarget(Collection<? extends T> children) {
		this.children = children;
	}

	@Override
	public Iterator<T> iterator() {
		return new ChildIterator(this);
	}

	@Override
	public int size() {
		return children.size();
	}
}
