package com.privavik.quablo;

class CleanupThread extends Thread {

    final TaskExecutor owner;

    CleanupThread(TaskExecutor owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.service.shutdown();
        ExecutorUtil.shutdownAndAwait(owner.ioExecutor);
        ExecutorUtil.shutdownAndAwait(owner.cachedExecutor);
    }
}
