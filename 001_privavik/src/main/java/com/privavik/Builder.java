package com.privavik;

/**
 * A node builder.
 * 
 * @param <NV> Node value
 */
@TypeMarker
public interface Builder<NV> extends ValueHolder2<NV> {
    /**
     * Gets the value of the node being built
     * 
     * @return Node value
     */
    Node3<NV> getValue();   
    
    /**
     * Defines the value of a node being built.
     * 
     * @param nv Node value
     * @return Node value
     */
    Node3<NV> setValue(NV nv);
}
