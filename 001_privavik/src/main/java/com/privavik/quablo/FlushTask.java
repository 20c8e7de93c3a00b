/*
 * Runnable that asks the context of the RefreshAction3's owner to reopen its corpus.
 */
package com.privavik.quablo;

class FlushTask implements Runnable {
    final RefreshAction3 owner;

    FlushTask(final RefreshAction3 owner) {
        this.owner = owner;
    }

    public void run() {
        RefreshAction3.getOwner(this.owner).context.reopenCorpus();
    }
}
