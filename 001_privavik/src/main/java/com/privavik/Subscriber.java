package com.privavik;

public interface Subscriber<NV> {
    /**
     * Notify the subscriber of the value updates
     * @param e The updated edge
     */
    void notifyUpdate(Edge3<NV> e);
}
