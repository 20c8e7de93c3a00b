/*
 * Walks the children collection of a SelectionTarget in that collection's own order, forwarding
 * hasNext and next to an iterator taken at construction.
 */
package com.privavik;

import java.util.Iterator;

/**
 * Iterator view over the SelectionTarget's children.
 *
 */
class ChildIterator extends DecodedIterator {
	final SelectionTarget owner;

	private final Iterator iterator;

	ChildIterator(SelectionTarget owner) {
		this.owner = owner;
		iterator = owner.children.iterator();
	}

	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	@Override
	public Object next() {
		return iterator.next();
	}

}
