package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>A simple implementation of a bounded buffer using locks and
 * conditions.</p>
 */
public final class BoundedBlockingQueue2 {
    /**
     * The lock held whenever accessing or manipulating the queue's internal state.
     */
    private final Lock lock;

    /**
     * The values contained in the queue
     */
    private final Queue<Object> items = new LinkedList<Object>();

    /**
     * A flag indicating if no more items should be entered into the queue.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * The current size of the queue
     */
    private int size = 0;

    /**
     * Used to deterministically signal to the consumer thread that it should terminate.
     */
    private static final Object poison = new Object();

    /**
     * Once the size drops to this level, a waiting producer is signalled.
     */
    private final int lowWatermark;

    /**
     * A condition that indicates that the queue is not full.
     */
    private final Condition notFull;

    /**
     * The configured capacity of the queue
     */
    private final int capacity;

    /**
     * A condition that indicates that the queue is not empty.
     */
    private final Condition notEmpty;

    private static final String[] strings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    public BoundedBlockingQueue2() {
        this(-1,1);
    }
    public BoundedBlockingQueue2(int capacity, int lowWatermark) {
        boolean processed=BoundedBlockingQueue.toggle;
        this.capacity = capacity;
        this.lowWatermark = lowWatermark;
        this.lock = new ReentrantLock();
        this.notFull = lock.newCondition();
        this.notEmpty = lock.newCondition();


        lock.lock();
        try {
            //notify a blocked writing thread
            notFull.signal();
        } finally {
            lock.unlock();
        }
        if(processed) ++NamedValue2.counter;
    }

    public Object take() {
        lock.lock();
        try {
            //once the queue is closed and drained, do not risk blocking
            if (items.isEmpty() && closed.get()) return null;

            while (size == 0) {
                notEmpty.await();
            }

            final Object itemFromQueue = items.remove();
            size--;

            if (size <= lowWatermark) {
                notFull.signal();
            }

            return (itemFromQueue == poison ? null : itemFromQueue);
        } catch (InterruptedException e) {
            throw new RuntimeException(strings[1], e);
        } finally {
            lock.unlock();
        }
    }

    public void close() {
        if (closed.get()) {
            throw new IllegalStateException(strings[0]);
        }
        enqueue(poison);
        closed.set(true);
    }

    /**
     * A blocking call that adds an item to the queue. If the queue is full, this will block until
     * an item is taken off the queue.
     *
     * @param item The item to add to the queue.
     */
    public void put(Object item) {
        if (closed.get()) {
            throw new IllegalStateException(strings[3]);
        }
        enqueue(item);
    }

    private void enqueue(Object item) {
        lock.lock();
        try {
            while (size == capacity) {
                notFull.await();
            }
            items.add(item);
            boolean signalNotEmpty = size++ == 0;
            if (signalNotEmpty) {
                notEmpty.signal();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(strings[2], e);
        } finally {
            lock.unlock();
        }
    }

    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        if (result.length == 1) {
            result[0] ^= '{';
        }
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i=0, length = chars.length; i < length; ++i) {
            chars[i] ^= "\r$\u0012@{".charAt(i % 5);
        }
        return new String(chars).intern();
    }
}
