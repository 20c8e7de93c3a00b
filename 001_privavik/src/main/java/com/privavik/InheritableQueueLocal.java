/*
 * Per-thread queue of Reporters that a child thread inherits as its own ConcurrentLinkedQueue,
 * seeded with the parent's entries at the time the child is created, so later adds in one thread
 * are not seen in the other.
 */
package com.privavik;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class InheritableQueueLocal extends InheritableThreadLocal<Queue<Reporter>> {
    protected Queue<Reporter> childValue(Queue<Reporter> parentValue) {
        return new ConcurrentLinkedQueue(parentValue);
    }

    protected Queue<Reporter> initialValue() {
        // Each thread starts with an empty queue.
        return new ConcurrentLinkedQueue<>();
    }

}
