/*
 * Static graph helpers over node collections and node stores. They fold edge attributes into an
 * accumulator, filter edges by vertex membership, test for cycles, collect node groups and list
 * paths. findPaths calls isAcyclic first and returns an empty list for a cyclic graph, so
 * PathFinder runs only on acyclic input.
 */
package com.privavik;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class Flags {
    public static boolean enabled = false;

    /**
     * With enabled false, this clears the accumulator and walks each outgoing edge of each vertex
     * in the collection. It passes the attribute of every edge whose source lies in the collection
     * to accumulator.set, then returns accumulator.get().
     */
    public static <V, NV, AT> V evaluateFold(Collection<GraphNode<NV, AT>> collection, Cell<AT, V> accumulator) {
        boolean enabled = Flags.enabled;
        accumulator.clear();
        Iterator vertexIter = collection.iterator();
        boolean skipCheck = enabled;

        while (true) {
            Object vertex;
            if (!skipCheck && !vertexIter.hasNext()) {
                vertex = accumulator.get();
                if (!enabled) {
                    return (V) vertex;
                }
            } else {
                vertex = vertexIter.next();
            }
            skipCheck = false;

            Iterator edgeIter = ((GraphNode) vertex).getOutgoing().iterator();
            boolean skipEdgeCheck = enabled;
            while (skipEdgeCheck || edgeIter.hasNext()) {
                skipEdgeCheck = false;
                Object element = edgeIter.next();
                while (true) {
                    Edge edge = (Edge) element;
                    // An edge leaving from a node outside the collection contributes nothing.
                    if (!collection.contains(edge.getFrom())) {
                        break;
                    }
                    element = accumulator;
                    if (!enabled) {
                        ((Cell) element).set(edge.getAttribute());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps the edges accepted by a VertexInCollectionPredicate built over the collection.
     */
    public static <NV, AT> Iterable<Edge<NV, AT>> filterEdges(Iterable<Edge<NV, AT>> iter, Collection<GraphNode<NV, AT>> collection) {
        return IterableUtils.filter(iter, new VertexInCollectionPredicate(collection));
    }

    public static <NV, AT> boolean isAcyclic(NodeStore<NV, AT> nodeStore) {
        return !new CycleDetector<>(nodeStore).hasCycle();
    }

    public static <NV, AT> Iterable<? extends Set<GraphNode<NV, AT>>> findSubgraphs(NodeStore<NV, AT> nodeStore) {
        return (Iterable) new ComponentCollector<>(nodeStore).collectComponents();
    }

    public static <NV, AT> Iterable<? extends AttributeSource<NV, AT>> findPaths(NodeStore<NV, AT> nodeStore) {
        if (!isAcyclic(nodeStore)) {
            return (Iterable) Collections.emptyList();
        }
        return new PathFinder<>(nodeStore).listAll();
    }

    private Flags() {
    }
}
