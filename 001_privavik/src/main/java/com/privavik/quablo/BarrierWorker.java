/*
 * Consumer task that takes items from a shared queue and hands each to a ValueListener until it
 * sees the poison object or the lifecycle check returns true; in either case it waits on a
 * CyclicBarrier before it stops. The listener's begin and end bracket the whole run. Exceptions
 * from accept are collected, and lifecycle.process still runs for every handled item, so one
 * failing item does not stop the loop.
 */
package com.privavik.quablo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

final class BarrierWorker<T> implements Runnable {
    private final BlockingQueue<Object> queue;
    private final Object poison;
    private final Lifecycle<T> lifecycle;
    private final CyclicBarrier barrier;
    private final ValueListener<T> listener;

    BarrierWorker(BlockingQueue<Object> queue, Object poison, CyclicBarrier barrier, ValueListener<T> listener, Lifecycle<T> lifecycle) {
        this.queue = queue;
        this.poison = poison;
        this.barrier = barrier;
        this.listener = listener;
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        this.listener.begin();

        try {
            // Interruption or a broken barrier ends the worker quietly; a PageLoadException from
            // the collected errors is not caught here and leaves run after end() has been called.
            this.consumeLoop();
        } catch (InterruptedException | BrokenBarrierException ignored) {
        } finally {
            this.listener.end();
        }

    }

    private void consumeLoop() throws InterruptedException, BrokenBarrierException {
        ErrorCollector errors = new ErrorCollector();

        while(true) {
            Object item = this.queue.take();
            // Identity check: only the exact poison instance stops the loop, not an object equal
            // to it.
            if (item == this.poison) {
                this.barrier.await();
                break;
            }

            // Checked before the item is handled, so when it returns true the item just taken gets
            // neither accept nor process.
            if (this.lifecycle.check()) {
                this.barrier.await();
                break;
            }

            try {
                this.listener.accept((T) item);
            } catch (Exception ex) {
                // Stored rather than rethrown, so later items still reach the listener.
                errors.add(ex);
            } finally {
                this.lifecycle.process((T) item);
            }
        }

        // Errors are raised only after a stop and after the barrier wait returns; for example, two
        // failing items out of ten give one PageLoadException that holds both.
        if (!errors.isEmpty()) {
            throw new PageLoadException(errors);
        }
    }
}
