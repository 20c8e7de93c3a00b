/*
 * Contract for adding, removing and listing the nodes of a graph.
 */
package com.privavik;

public interface NodeStore<NV, AT> {
    Iterable<GraphNode<NV, AT>> getNodes();

    GraphNode<NV, AT> addNode(NV nv);

    public void removeNode(GraphNode<NV, AT> node);
}
