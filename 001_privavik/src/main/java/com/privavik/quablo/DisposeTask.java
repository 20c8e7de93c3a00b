/*
 * Runnable wrapper so that disposing a PasswordDialog2 can be queued and run later.
 */
package com.privavik.quablo;

class DisposeTask implements Runnable {
    final PasswordDialog2 owner;

    DisposeTask(final PasswordDialog2 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.dispose();
    }
}
