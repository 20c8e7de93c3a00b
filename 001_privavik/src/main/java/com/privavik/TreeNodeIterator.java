/*
 * Collects every node reachable from the root through getNext and getChild into a list in the
 * constructor, then iterates that list. Each node is added after its next chain and child subtree,
 * so every node comes after all nodes reachable from it.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

// Post-order traversal
public final class TreeNodeIterator<NV> extends ValueIterator<NV> {
	private final List<Linkable<NV>> children = new ArrayList<Linkable<NV>>();
	private ListIterator<Linkable<NV>> iterator;

	public static int count;

	public TreeNodeIterator(MutableGraph<NV> graph, Linkable<NV> root) {
		super(graph);
		collectNodes(root, children);
	}

	@Override
	public boolean hasNext() {
		if (iterator == null)
			iterator = children.listIterator();
		boolean retval = iterator.hasNext();
		// Once hasNext reports the end, the list iterator is dropped, so the next call to hasNext
		// or next starts again at the first node.
		if (!retval)
			iterator = null;
		return retval;
	}

	@Override
	public Linkable<NV> next() {
		if (iterator == null)
			iterator = children.listIterator();
		return iterator.next();
	}

	private void collectNodes(Linkable<NV> n, List<Linkable<NV>> list) {
		// A null root leaves the list empty, so hasNext returns false at once.
		if (n != null) {
			collectNodes(n.getNext(), list);
			collectNodes(n.getChild(), list);
			list.add(n);
		}
	}
}
