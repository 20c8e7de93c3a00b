package com.privavik;

public interface Subscriber<NV> {
    /**
     * Notify the subscriber of the value updates
     * @param e The updated edge
     */
    void notifyUpdate(Node3<NV> e);
}
