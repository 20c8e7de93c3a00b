/*
 * Fixed-size thread pool of one thread more than the available processors, whose waiting work sits
 * in an unbounded LinkedBlockingQueue that the class also exposes. Jobs enter through execute.
 * shutdownNow hands the pool to ExecutorUtil.shutdownAndAwait and returns that call's list.
 * drainQueue moves the jobs still waiting into a SuspendedTasksRestorer bound to this executor.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutor2 {

    private final int processorCount;

    private final ThreadPoolExecutor executor;

    final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    TaskExecutor2() {

        final int processors;

        processorCount = processors = Runtime.getRuntime().availableProcessors();

        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // processors plus one. With 4 processors, 5 jobs run at once and a sixth waits in the
        // queue.
        executor = new ThreadPoolExecutor(1 + processors, 1 + processors, 0, TimeUnit.MILLISECONDS, queue,
                new DefaultToken(poolName));
    }

    void execute(final Runnable pJob) {

        executor.execute(pJob);
    }

    List<Runnable> shutdownNow() {

        return ExecutorUtil.shutdownAndAwait(executor);
    }

    Refreshable drainQueue() {

        // drainTo removes only jobs that have not started; jobs already running keep running.
        final List<Runnable> l = new ArrayList<Runnable>();

        queue.drainTo(l);

        return new SuspendedTasksRestorer(this, l);
    }

    /**
     * Computed once at class load through decodeChars and decodeString, then given to the pool as
     * its sixth constructor argument.
     */
    private static final String poolName = decodeString(decodeChars(""));

    /**
     * Only a one-character input is changed here, by XOR with a fixed key.
     */
    private static char[] decodeChars(final String rawStr) {

        final char[] chars = rawStr.toCharArray();
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 108);
        return chars;
    }

    /**
     * XORs each character in place with one of five keys chosen by its index modulo 5, then
     * interns the result.
     */
    private static String decodeString(final char[] chars) {

        for (int i = 0, length = chars.length; i < length; ++i) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 83 : i % 5 == 1 ? 34 : i % 5 == 2 ? 55 : i % 5 == 3 ? 112 : 108));
        }
        return new String(chars).intern();
    }
}
