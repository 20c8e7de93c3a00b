/*
 * Contract for a graph edge: its source node, target node and attached attribute.
 */
package com.privavik;

public interface Edge<NV, AT> extends ValueObject {
    GraphNode<NV, AT> getFrom();

    GraphNode<NV, AT> getTo();

    AT getAttribute();
}
