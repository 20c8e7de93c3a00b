/*
 * Finds the strongly connected components reachable from one root node using Tarjan's algorithm.
 * strongConnect recurses depth-first, giving each node a visit index and a low-link value in two
 * maps, and keeps visited nodes on an explicit stack until the node that roots their component
 * finishes. Components are added as they complete, which puts them in reverse topological order of
 * the component graph.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StronglyConnectedComponents<NV, AT> {
    StronglyConnectedComponents(GraphNode<NV, AT> root) {
        this.root = root;
        this.nextIndex = 0;
        this.stack = new ObjectStack<GraphNode<NV, AT>>();
        this.onStack = newSet();
        this.components = new ArrayList<Set<GraphNode<NV, AT>>>();
        this.indexOf = newMap();
        this.lowLink = newMap();
    }

    public Collection<Set<GraphNode<NV, AT>>> findComponents() {
        strongConnect(root);
        return components;
    }

    private void strongConnect(GraphNode<NV, AT> v) {
        /* Set the depth index for v to the smallest unused index. */
        indexOf.put(v, nextIndex);
        lowLink.put(v, nextIndex);
        ++nextIndex;
        this.stack.push(v);
        this.onStack.add(v);

        /* Consider successors of v. */
        Iterable<Edge<NV, AT>> outgoing = v.getOutgoing();
        for (final Edge<NV, AT> edge : outgoing) {
            GraphNode<NV, AT> w = edge.getTo();
            if (!indexOf.containsKey(w)) {
                /*
                 * Successor w has not yet been visited; recurse on it.
                 */
                strongConnect(w);
                int lowLinkW = lowLink.get(w);
                lowLink.put(v, Math.min(lowLink.get(v), lowLinkW));
            } else if ((this.onStack.contains(w))) {
                int indexW = indexOf.get(w);
                lowLink.put(v, Math.min(lowLink.get(v), indexW));
            }
        }

        /* If v is a root node, pop the stack and generate an SCC */
        if (lowLink.get(v).equals(indexOf.get(v))) {

            // The check above uses equals because the maps hold Integer objects; for A to B, B to
            // A, B to C from root A, C closes first as {C}, then A, whose low-link equals its
            // index 0, pops {B, A}.
            Set<GraphNode<NV, AT>> component = newSet();

            while (!this.stack.isExhausted()) {
                GraphNode<NV, AT> w = this.stack.pop();
                this.onStack.remove(w);
                component.add(w);
                if (v == w)
                    break;
            }
            this.components.add(component);
        }
    }

    private final GraphNode<NV, AT> root;
    private final Set<GraphNode<NV, AT>> onStack;
    /**
     * maps each vertex w to a depth index w.index
     */
    private final Map<GraphNode<NV, AT>, Integer> indexOf;
    private final Map<GraphNode<NV, AT>, Integer> lowLink;
    private int nextIndex;
    private final List<Set<GraphNode<NV, AT>>> components;
    private final ObjectStack<GraphNode<NV, AT>> stack;

    private static <K, V> Map<K, V> newMap() {
        return new HashMap<K, V>();
    }

    private static <E> Set<E> newSet() {
        return new HashSet<E>();
    }
}
