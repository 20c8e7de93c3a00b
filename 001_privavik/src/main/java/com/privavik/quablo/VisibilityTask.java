package com.privavik.quablo;

class VisibilityTask implements Runnable {
    final ProjectEventListener owner;

    VisibilityTask(ProjectEventListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (ProjectEventListener.accessOwner(this.owner) != null) {
            ProjectEventListener.accessOwner(this.owner).setVisible(true);
        }
    }
}
