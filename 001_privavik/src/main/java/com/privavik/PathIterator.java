/*
 * Precomputes at construction the nodes reachable from a start node by breadth-first search over
 * outgoing edges whose attribute equals target, following at most one edge whose attribute equals
 * via, then iterates that list. The start node is excluded; other nodes appear once each, in visit
 * order.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;
import java.util.Set;

public final class PathIterator<NV, AT> extends EdgeIteratorBase<NV, AT> {

	public PathIterator(NodeStore<NV, AT> pinned, final GraphNode<NV, AT> b, final AT via, AT target) {
		super(pinned);
		this.target = target;
		this.via = via;
		collectReachable(b, path);
		if (EdgeIteratorBase.flag != 0)
			++NamedValue2.counter;
	}

	@Override
	public boolean hasNext() {
		// Reaching the end drops the cursor, so the next hasNext or next call restarts from the
		// first node and the list can be replayed.
		if (cursor == null)
			cursor = path.listIterator();
		final boolean hasNext = cursor.hasNext();
		if (!hasNext)
			cursor = null;
		return hasNext;
	}

	@Override
	public GraphNode<NV, AT> next() {
		if (cursor == null)
			cursor = path.listIterator();
		return cursor.next();
	}

	private void collectReachable(final GraphNode<NV, AT> b, final List<GraphNode<NV, AT>> toList) {
		final Queue<GraphNode<NV, AT>> q = new LinkedList<>();
		final Set<GraphNode<NV, AT>> vs = new HashSet<>();
		final Set<AT> viaVisits = new HashSet<>();

		q.add(b);
		vs.add(b);
		for (boolean go = true; go;)
			if (q.isEmpty())
				go = false;
			else
				for (final Iterator<Edge<NV, AT>> iterator = q.remove().getOutgoing().iterator(); go && iterator
						.hasNext();) {
					final Edge<NV, AT> e = iterator.next();
					final AT att = e.getAttribute();
					boolean accept = false;
					// An edge matching target takes the else-if branch below; via is only checked
					// when target does not match.
					if (target != null)
						accept = att.equals(target);
					// the "via" attribute is followed only once
					if (!accept && via != null) {
						accept = att.equals(via);
						// viaVisits only ever holds via, so it acts as a one-shot flag, set even
						// when the neighbour was already visited. Example: b-x->c, c-v->d, d-v->e
						// with target x and via v yields [c, d].
						if (accept && !viaVisits.contains(via)) {
							final GraphNode<NV, AT> neigb = e.getTo();
							if (!vs.contains(neigb)) {
								q.add(neigb);
								vs.add(neigb);
								toList.add(neigb);
							}
							viaVisits.add(via);
						}
					} else if (accept) {
						final GraphNode<NV, AT> neigb = e.getTo();
						if (!vs.contains(neigb)) {
							q.add(neigb);
							vs.add(neigb);
							toList.add(neigb);
						}
					}
				}
	}

	private final AT target;
	private final List<GraphNode<NV, AT>> path = new ArrayList<>();
	private ListIterator<GraphNode<NV, AT>> cursor;
	private final AT via;
}
