/*
 * Iterator over Edge objects whose remove also updates the target node. It removes the current
 * edge through the delegate, then builds an Arc from the owner node to that edge's target and
 * removes it from the target's outEdges. Each remove needs a preceding next.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class RemovableEntryIterator implements Iterator {
	private final Iterator delegate;
	private Edge current;
	final LinkIterable outer;

	RemovableEntryIterator(LinkIterable _this, Iterator delegate) {
		this.outer = _this;
		this.delegate = delegate;
	}

	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}

	@Override
	public Edge next() {
		current = (Edge) delegate.next();
		return this.current;
	}

	@Override
	public void remove() {
		// current is null before the first next and after each remove, so calling remove twice in
		// a row throws NoSuchElementException.
		if (current == null)
			throw new NoSuchElementException(message);
		delegate.remove();

		// Also drop the matching arc from the target node's out-edges
		EdgeNode toNode = (EdgeNode) current.getTo();
		// outEdges finds the entry to remove by equals, so this Arc is built from the same graph,
		// owner, target and attribute as the stored one.
		Arc arc = new Arc(LinkIterable.ownerOf(outer).graph, LinkIterable.ownerOf(outer),
				toNode, current.getAttribute());
		toNode.outEdges.remove(arc);
		current = null;
	}

	private static final String message = decodeString(toChars(""));

	private static char[] toChars(String string) {
		final char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x28;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= (i % 5 == 0) ? 'A' : (i % 5 == 1) ? 'U' : (i % 5 == 2) ? 'h' : (i % 5 == 3) ? 3 : '(';
		}
		return new String(chars).intern();
	}
}
