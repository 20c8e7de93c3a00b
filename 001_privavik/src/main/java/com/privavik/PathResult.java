/*
 * Freezes a copy of the edge list at construction, so later changes to the caller's list don't
 * show, and its iterator can't remove.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A path found by {@link PathFinder}: its edges in order.
 */
final class PathResult<NV, AT> implements AttributeSource<NV, AT> {
	private final List<Edge<NV, AT>> edges;

	PathResult(List<Edge<NV, AT>> path) {
		this.edges = Collections.unmodifiableList(new ArrayList<Edge<NV, AT>>(path));
	}

	@Override
	public Iterator<Edge<NV, AT>> iterator() {
		return edges.iterator();
	}

	@Override
	public <V> V visit(Cell<AT, V> c) {
		// Feeds each edge attribute to the cell in path order, then returns what the cell holds;
		// for an empty path the cell is read without any set.
		for (Edge<NV, AT> edge : edges) {
			c.set(edge.getAttribute());
		}
		return c.get();
	}
}
