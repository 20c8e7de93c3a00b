/*
 * Runnable that makes the owner's held object visible when the accessor returns one, and does
 * nothing when it returns null.
 */
package com.privavik.quablo;

class VisibilityTask implements Runnable {
    final ProjectEventListener owner;

    VisibilityTask(ProjectEventListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (ProjectEventListener._access$0(this.owner) != null) {
            ProjectEventListener._access$0(this.owner).setVisible(true);
        }
    }
}
