/*
 * Shuts down the controller's three executors when run: the scheduled one without waiting for its
 * tasks, then the IO and cached ones in that order, each through ExecutorUtil.shutdownAndAwait.
 */
package com.privavik.quablo;

class CleanupThread extends Thread {

    final Controller owner;

    CleanupThread(Controller owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scheduledExecutor.shutdown();
        ExecutorUtil.shutdownAndAwait(owner.ioExecutor);
        ExecutorUtil.shutdownAndAwait(owner.cachedExecutor);
    }
}
