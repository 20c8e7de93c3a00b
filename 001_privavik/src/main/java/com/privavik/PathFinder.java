/*
 * Enumerates edge paths through a NodeStore by depth-first search with explicit backtracking,
 * collecting PathResult objects into a set. path holds the edges chosen so far, frontiers holds
 * for each path position the queue of edges still to try there, and pending is the queue for the
 * next position. listAll resets all of this state before searching, so every call starts fresh.
 */
package com.privavik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

final class PathFinder<NV, AT> {
    private final NodeStore<NV, AT> graph;

    private Set<AttributeSource<NV, AT>> results;

    List<Queue<Edge<NV, AT>>> frontiers;

    Queue<Edge<NV, AT>> pending;

    List<Edge<NV, AT>> path;

    PathFinder(NodeStore<NV, AT> graph) {
        this.graph = graph;
    }

    public Iterable<? extends AttributeSource<NV, AT>> listAll() {
        init();
        search();
        return (Iterable<? extends AttributeSource<NV, AT>>) Collections.unmodifiableSet(this.results);
    }

    private void extendPath(Edge<NV, AT> edge) {
        path.add(edge);

        // A result is recorded when the new edge starts at the node where the first edge ends;
        // with edges A to B then B to A, appending B to A records the two-edge path.
        if (edge.getFrom().equals(path.get(0).getTo()))
            results.add(newResult());

        int index = path.size();

        pending = edgesFrom(edge);

        // Keeps frontiers.get(path.size()) equal to pending.
        if ((frontiers.size() <= index)) {
            frontiers.add(pending);
        } else
            frontiers.set(index, pending);
    }

    private AttributeSource<NV, AT> newResult() {
        return new PathResult<NV, AT>(this.path);
    }

    /**
     * Uses a frontier when iterating.
     */
    private void search() {
        while (true) {
            if (this.path.isEmpty()) {
                if (this.pending.isEmpty())
                    return ;
                extendPath(this.pending.remove());
                continue;
            }

            if ((this.pending.isEmpty())) {
                // Backtracks: drops the last edge and its exhausted queue, then resumes with the
                // remaining alternatives at the now shorter depth.
                this.path.remove((this.path.size() - 1));
                this.frontiers.remove((this.frontiers.size() - 1));

                if (this.frontiers.isEmpty())
                    return ;

                this.pending = this.frontiers.get(this.path.size());
                continue;
            }
            Edge<NV, AT> edge = this.pending.remove();

            // Runs at most once, because extendPath puts the edge on path; an edge already on the
            // path is dropped, so no path uses an edge twice and cycles cannot loop forever.
            while (((!this.path.contains(edge)))) {
                extendPath(edge);
            }
        }
    }

    /**
     * @return the outgoing edges of every node in the graph.
     */
    private Queue<Edge<NV, AT>> allEdges() {
        Queue<Edge<NV, AT>> queue = new LinkedList<Edge<NV, AT>>();

        for (final GraphNode<NV, AT> node : this.graph.getNodes()) {
            queue.addAll(outgoingEdges(node));
        }
        return queue;
    }

    private Queue<Edge<NV, AT>> edgesFrom(Edge<NV, AT> edge) {
        return outgoingEdges(edge.getTo());
    }

    /**
     * @param node
     * @return the node's outgoing edges in a new queue
     */
    private Queue<Edge<NV, AT>> outgoingEdges(GraphNode<NV, AT> node) {
        Queue<Edge<NV, AT>> edges = new LinkedList<Edge<NV, AT>>();
        for (final Edge<NV, AT> outgoing : node.getOutgoing()) {
            edges.add(outgoing);
        }
        return edges;
    }

    private void init() {
        results = new HashSet<AttributeSource<NV, AT>>();
        path = new ArrayList<Edge<NV, AT>>();
        frontiers = new ArrayList<Queue<Edge<NV, AT>>>();
        pending = allEdges();
        frontiers.add(pending);
    }
}
