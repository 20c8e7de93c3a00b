package com.privavik;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Used to collect the connected components of a given <code>Graph</code>
 * 
 * The graph should be provided in the constructor, and the components can be
 * obtained by using the <code>collectComponents()</code> method
 * 
 *
 */
public final class ComponentCollector<NV, AT> {

	private final NodeStore<NV, AT> graph;

	/**
	 * Constructs a <code>ComponentCollector</code> for the provided
	 * <code>graph</code>
	 */
	public ComponentCollector(NodeStore<NV, AT> graph) {
		this.graph = graph;
	}

	/**
	 * Actually collects the connected components
	 * 
	 * @return a collection of sets, each of which represents a connected
	 *         component of this object's graph
	 */
	public Collection<? extends Set<GraphNode<NV, AT>>> collectComponents() {
		Set<GraphNode<NV, AT>> collected = new HashSet<GraphNode<NV, AT>>();

		Iterator<GraphNode<NV, AT>> iter = graph.getNodes().iterator();

		while (iter.hasNext()) {
			collected.add(iter.next());
		}

		Collection<Set<GraphNode<NV, AT>>> result = new ArrayList<Set<GraphNode<NV, AT>>>();

		// Each round takes any node not yet covered and removes all nodes of its components.
		while (!collected.isEmpty()) {
			GraphNode<NV, AT> firstNode = collected.iterator().next();
			Collection<Set<GraphNode<NV, AT>>> components = new StronglyConnectedComponents<NV, AT>(
					firstNode).findComponents();

			result.addAll(components);

			Iterator<Set<GraphNode<NV, AT>>> fIter = components.iterator();
			while (fIter.hasNext()) {
				Set<GraphNode<NV, AT>> component = fIter.next();

				Iterator<GraphNode<NV, AT>> cIter = component.iterator();
				while (cIter.hasNext()) {
					collected.remove(cIter.next());
				}
			}
		}

		return result;
	}

}
