package com.privavik.quablo;

class ReloadTask implements Runnable {
    final QueryResultPanel owner;

    ReloadTask(final QueryResultPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        owner.showPlaceholder();
    }
}
