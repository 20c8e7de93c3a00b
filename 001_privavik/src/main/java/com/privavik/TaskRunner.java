/*
 * Runs tasks on a shared pool with one thread per available processor. Threads come from
 * NamedThreadFactory, and waiting tasks sit in a PriorityBlockingQueue ordered by
 * PriorityComparator. execute wraps each task in a RetryingTask that carries the given priority.
 */
package com.privavik;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRunner {
    final static Executor executor;
    /**
     * 32 × 1024 × 1024 = 33,554,432 bytes.
     */
    private static final int memoryThreshold = 32 * 1024 * 1024;
    public static int taskCounter = 0;

    static {
        int ntasks = Runtime.getRuntime().availableProcessors();
        // Core and maximum size are equal, so the pool stays at, for example, 8 threads on 8
        // cores. The queue's capacity of 400 there is only its initial size, because a
        // PriorityBlockingQueue grows without bound.
        executor = new ThreadPoolExecutor(ntasks, ntasks, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(50 * Runtime.getRuntime().availableProcessors(), new PriorityComparator()), new NamedThreadFactory(null));
    }

    public static void execute(final int priority, Runnable task) {
        // Low on memory: run inline instead of queueing
        if (Runtime.getRuntime().freeMemory() < memoryThreshold) {
            task.run();
            if (taskCounter == 0) {
                return;
            }
        }
        executor.execute(new RetryingTask(priority, task));
    }

    private TaskRunner() {
    }

}
