package com.privavik;

public interface NodeStore<NV, AT> {
    Iterable<GraphNode<NV, AT>> nodes();

    GraphNode<NV, AT> node(NV nv);

    public void add(GraphNode<NV, AT> node);
}
