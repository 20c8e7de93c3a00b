/*
 * A graph node holding a value of type NV, linked to other nodes through incoming and outgoing
 * edges that each carry an AT value.
 */
package com.privavik;

public interface GraphNode<NV, AT> extends ValueObject {

    Edge<NV, AT> addEdge(GraphNode<NV, AT> graphNode, AT at);

    void replaceEdge(GraphNode<NV, AT> graphNode, AT at);

    Edge<NV, AT> findEdge(GraphNode<NV, AT> graphNode, AT at);

    NV getValue();

    Iterable<Edge<NV, AT>> getIncoming();

    Iterable<Edge<NV, AT>> getOutgoing();

    void removeEdge(GraphNode<NV, AT> graphNode, AT at);
}
