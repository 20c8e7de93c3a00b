/*
 * Task runner contract: start, shutdown, submit or execute tasks, report errors.
 */
package com.privavik;

public interface Dispatcher {
    void onError(Throwable error);
    void submit(ThrowingRunnable task);
    void execute(Runnable task);
    void start() throws Throwable;
    void shutdown();
}
