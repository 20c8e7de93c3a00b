/*
 * A central task hub: it owns a pool for blocking calls, a second pool fed by taskQueue, a
 * single-thread scheduler for delayed work, and a CountingGate sized to the processor count
 * through which execute and enqueue pass work. forEachParallelN spreads a collection over worker
 * threads that pull from a shared queue until each meets an end marker, and joins them on a
 * barrier. boostPriority sets the calling thread to normal priority, releases the gate and returns
 * a PriorityRestorer holding the thread and its old priority. Each instance registers one shutdown
 * hook in its constructor.
 */
package com.privavik.quablo;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Controller {
    /**
     * True when assertions are disabled for this class; read once when the class loads.
     */
    static final boolean $assertionsOff = !Controller.class.desiredAssertionStatus();
    /**
     * Decoded once when the class loads: index 0 is the message for ensureOnPoolThread, 1 goes to
     * the shutdown hook, and 2 and 3 go to the pool constructors.
     */
    private static final String[] strings = new String[]{decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf("")), decodeString(charsOf(""))};
    // end-of-input marker handed to each worker
    private static final Object POISON = new Object();
    /**
     * Read once per instance; it sizes both the gate and the default worker count.
     */
    private final int processorCount = Runtime.getRuntime().availableProcessors();
    final ExecutorService cachedExecutor;
    final ExecutorService ioExecutor;
    final TaskExecutor2 taskExecutor2;
    final CountingGate queueManager = new CountingGate(this, this.processorCount);
    final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue();
    final ScheduledExecutorService scheduledExecutor;

    public Controller() {
        // No core threads, so once idle beyond 10 seconds this pool holds no threads at all.
        this.cachedExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadBoundExecutor());
        // Same settings, but its queue is the taskQueue field, so the work waiting there can be
        // seen through that field.
        this.ioExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, this.taskQueue, new DefaultToken(strings[2]));
        // One scheduler thread serves runDelayed, so delayed tasks run one after another.
        this.scheduledExecutor = Executors.newScheduledThreadPool(1);
        this.taskExecutor2 = new TaskExecutor2();
        // The hook holds this instance, keeping it reachable until the JVM exits.
        Runtime.getRuntime().addShutdownHook(new CleanupThread(this, strings[1]));
    }

    public void ensureOnPoolThread() {
        if (!ThreadBoundExecutor.isFlagged()) {
            throw new AppException4(strings[0]);
        }
    }

    public <T> T executeAndGet(Callable<T> task) throws InterruptedException, ExecutionException {
        // Blocks the caller until the task finishes; an exception the task throws comes back
        // wrapped in ExecutionException.
        Future<T> future = this.cachedExecutor.submit(task);
        return future.get();
    }

    public void enqueue(Runnable task) {
        // Hands the task to the gate's defer rather than its execute; both paths go through
        // queueManager.
        this.queueManager.defer(task);
    }

    public <T> void forEachParallel(Collection<T> list, Provider<T> factory, Lifecycle<T> callback) {
        // One more worker than processors by default; e.g. 8 processors give 9 workers.
        this.forEachParallelN(list, factory, callback, this.processorCount + 1);
    }

    public <T> void forEachParallelN(Collection<T> list, Provider<T> factory, Lifecycle<T> callback, int nThreads) {
        // Call order on the callback: finish first, begin once all workers are started, and reset
        // at the very end, even on failure.
        callback.finish();
        // The returned handle is refreshed in the outer finally, so the priority change lasts only
        // for this run.
        Refreshable restore = this.boostPriority();

        try {
            // A fresh pool per call with a SynchronousQueue: with no idle threads, every execute
            // starts a new thread, so all nThreads workers run at once; the pool is shut down in
            // finally.
            ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadBoundExecutor(strings[3]));

            try {
                // The parties are the workers plus this thread, so await waits until nThreads
                // other parties have reached the barrier.
                CyclicBarrier barrier = new CyclicBarrier(nThreads + 1);
                BlockingQueue<Object> queue = new LinkedBlockingQueue();
                Iterator<T> iterator = list.iterator();

                // The whole input is queued before any worker starts, ahead of every end marker.
                while(iterator.hasNext()) {
                    queue.add(iterator.next());
                }

                // One end marker per worker, after all items; e.g. 3 items and 2 workers queue 5
                // entries.
                for(int i = 1; i <= nThreads; ++i) {
                    queue.add(POISON);
                }

                for(int i = 1; i <= nThreads; ++i) {
                    // provide is called once per worker, so each worker gets its own provided
                    // object.
                    executor.execute(new BarrierWorker<>(queue, POISON, barrier, factory.provide(), callback));
                }

                callback.begin();

                try {
                    // An interruption or a broken barrier is ignored here; the pool is then shut
                    // down and the method returns normally.
                    barrier.await();
                } catch (InterruptedException | BrokenBarrierException ignored) {
                }
            } finally {
                // shutdownNow interrupts any worker still running, e.g. after the wait was cut
                // short.
                executor.shutdownNow();
            }
        } finally {
            restore.refresh();
            callback.reset();
        }

    }

    public <T> void forEachParallelWithProgress(Collection<T> list, Provider<T> factory, Plotter<T> callback) {
        // The callback is wrapped in a RateTracker that is given the item count up front.
        this.forEachParallel(list, factory, new RateTracker(callback, list.size()));
    }

    public void runDelayed(final long delay, final Runnable task) {
        // The delay is in milliseconds.
        this.scheduledExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    public void runLater(Runnable task) {
        // The task is wrapped in a TaskRunner before it goes to the gate.
        this.execute(new TaskRunner(this, task));
    }

    public void execute(Runnable r) {
        this.queueManager.execute(r);
    }

    public Refreshable boostPriority() {
        Thread t = Thread.currentThread();
        int prio = t.getPriority();
        // 5 is Thread.NORM_PRIORITY, so a low-priority caller is raised and a high-priority one
        // lowered.
        t.setPriority(5);
        this.queueManager.release();
        // Refreshing the handle is the caller's job, as forEachParallelN does in its finally
        // block.
        return new PriorityRestorer(this, t, prio);
    }

    /**
     * A one-char input gets its only char XORed before decoding; longer or empty arrays pass
     * through unchanged.
     */
    private static char[] charsOf(String str) {
        char[] ca = str.toCharArray();
        if (ca.length == 1) {
            ca[0] = (char)(ca[0] ^ 'c');
        }

        return ca;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5, cycling through five fixed
     * values, then interns the result so equal texts share one String.
     */
    private static String decodeString(char[] encoded) {
        int n = encoded.length;

        for(int i = 0; i < n; ++i) {
            char c = encoded[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 99;
            }

            encoded[i] = (char)(c ^ key);
        }

        return (new String(encoded)).intern();
    }
}
