/*
 * Runnable that makes its table owner show the placeholder each time it runs.
 */
package com.privavik.quablo;

class ReloadTask implements Runnable {
    final TableOwner2 owner;

    ReloadTask(final TableOwner2 panel) {
        owner = panel;
    }

    @Override
    public void run() {
        owner.showPlaceholder();
    }
}
