/*
 * Runnable that calls ReferenceTracker.cleanUpTo with Integer.MAX_VALUE, so the count never limits
 * the cleanup.
 */
package com.privavik;

class CleanupTask implements Runnable {
    final ReferenceTracker owner;

    CleanupTask(ReferenceTracker owner) {
        this.owner = owner;
    }

    public void run() {
        owner.cleanUpTo(2147483647);
    }
}
