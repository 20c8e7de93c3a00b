/*
 * Keeps a graph's nodes in a HashSet. addNode wraps each value in an EdgeNode tied to this graph,
 * getNodes returns a read-only view of the set, and removeNode empties the node's incoming and
 * outgoing collections through their iterators before it drops the node from the set.
 */
package com.privavik;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NodeGraph<NV, AT> extends Diagram<NV, AT> {

    final Set<GraphNode<NV, AT>> nodes = new HashSet<GraphNode<NV, AT>>();

    @Override
    public Iterable<GraphNode<NV, AT>> getNodes() {
        return Collections.unmodifiableSet(nodes);
    }

    @Override
    public GraphNode<NV, AT> addNode(NV nodeValue) {
        EdgeNode<NV, AT> newNode = new EdgeNode<NV, AT>(this, nodeValue);
        this.nodes.add(newNode);
        return newNode;
    }

    /**
     * Empties the node's incoming and outgoing collections and removes the node.
     */
    @Override
    public void removeNode(GraphNode<NV, AT> node) {
        for(Iterator<?> itr = node.getIncoming().iterator(); itr.hasNext();) {
            itr.next();
            itr.remove();
        }
        for (Iterator<?> itr = node.getOutgoing().iterator(); itr.hasNext();) {
            itr.next();
            itr.remove();
        }
        this.nodes.remove(node);
    }

}
