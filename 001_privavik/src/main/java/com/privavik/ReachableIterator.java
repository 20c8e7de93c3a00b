/*
 * Iterates over the nodes reachable from a start node by following outgoing edges, start node
 * first. The constructor runs one breadth-first search and stores the nodes in visit order.
 * Iteration reads that stored list, so graph changes made afterwards are not reflected. When the
 * list is exhausted, hasNext drops the cursor, so the next hasNext or next call starts again from
 * the first node and the same instance can be iterated repeatedly.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Queue;

public final class ReachableIterator<NV, AT> extends EdgeIteratorBase<NV, AT> {
    private final List<GraphNode<NV, AT>> reachable = new ArrayList<>();
    private ListIterator<GraphNode<NV, AT>> cursor;

    @Override
    public boolean hasNext() {
        if (this.cursor == null) {
            this.cursor = this.reachable.listIterator();
        }

        boolean hasNext = this.cursor.hasNext();
        if (!hasNext) {
            // Example: with nodes [A, B], once B is returned, hasNext gives false and clears the
            // cursor, so a following next returns A.
            this.cursor = null;
        }

        return hasNext;
    }

    @Override
    public GraphNode<NV, AT> next() {
        if (this.cursor == null) {
            this.cursor = this.reachable.listIterator();
        }
        return this.cursor.next();
    }

    private void collectReachable(GraphNode<NV, AT> startNode, List<GraphNode<NV, AT>> destination) {
        int position = EdgeIteratorBase.flag;
        Queue workQueue = new LinkedList();
        Map visitedMap = new HashMap();
        workQueue.add(startNode);
        destination.add(startNode);
        // Marking the start visited before the loop stops an edge leading back to it from listing
        // it twice.
        visitedMap.put(startNode, true);

        boolean skipCheck = position != 0;
        while (skipCheck || !workQueue.isEmpty()) {
            skipCheck = false;
            GraphNode currentNode = (GraphNode) workQueue.poll();
            Iterator adjacencyIter = currentNode.getOutgoing().iterator();

            boolean skipEdgeCheck = position != 0;
            while (skipEdgeCheck || adjacencyIter.hasNext()) {
                skipEdgeCheck = false;
                Edge edge = (Edge) adjacencyIter.next();
                GraphNode neighborNode = edge.getTo();
                Boolean wasVisited = (Boolean) visitedMap.get(neighborNode);
                // Nodes are marked when enqueued, not when polled, so a node reached along several
                // edges is queued and listed once.
                if (wasVisited != null && wasVisited) {
                    continue;
                }

                workQueue.add(neighborNode);
                visitedMap.put(neighborNode, true);
                destination.add(neighborNode);
            }
        }

    }

    public ReachableIterator(NodeStore<NV, AT> nodeStore, GraphNode<NV, AT> startNode) {
        super(nodeStore);
        int position = EdgeIteratorBase.flag;
        this.collectReachable(startNode, this.reachable);
        if (NamedValue2.counter != 0) {
            position++;
            EdgeIteratorBase.flag = position;
        }

    }
}
