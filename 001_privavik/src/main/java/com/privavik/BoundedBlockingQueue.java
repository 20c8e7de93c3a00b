/*
 * Implements a capacity-limited blocking queue whose elements and count sit together in one
 * CountedQueue behind an atomic reference, so drainTo can swap in an empty CountedQueue with a
 * single compareAndSet and hand the old contents to the caller. offer and poll work on the current
 * CountedQueue without the lock and adjust its counter through incrementCount and decrementCount.
 * The lock and its two conditions serve only to park and wake blocked callers.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/*
 * Bounded queue whose contents are swapped out atomically when drained
 */
public final class BoundedBlockingQueue<E> extends AbstractQueue<E> implements BlockingQueue<E> {
    /*
     * Used for signalling in both directions
     */
    private final Lock             lock     = new ReentrantLock();
    private final int              capacity;
    private final Condition        notEmpty = lock.newCondition();
    private final Condition        notFull  = lock.newCondition();
    /**
     * Holds the elements and their count; a drain replaces the whole object, so each method reads
     * it afresh through get().
     */
    private final AtomicReference<CountedQueue<E>> state  = new AtomicReference<CountedQueue<E>>(
                                                    new CountedQueue<E>());
    
    public static boolean toggle;
    
    
    public BoundedBlockingQueue(int capacity) {
        this.capacity = capacity;
    }@Override public int drainTo(Collection<? super E> c) {
        boolean flag = toggle;
        CountedQueue<E> empty = new CountedQueue<E>();
        CountedQueue<E> current = null;
        
        for (;;) {
            current = state.get();
            // The swap succeeds only if no other thread replaced the state since the get, so each
            // old CountedQueue is won by exactly one drainer; on failure the outer loop retries
            // with the newer state.
            int count = state.compareAndSet(current, empty) ? 1 : 0;
            while (count != 0) {
                c.addAll(current.queue);
                count = current.counter.get();
                // Space has just been freed, so producers parked in put or a timed offer are
                // woken.
                signalNotFull();
                
                if (!flag) {
                    return count;
                }
            }
        }
    }@Override public int drainTo(Collection<? super E> c, int maxElements) {
        boolean flag = toggle;
        CountedQueue<E> empty = new CountedQueue<E>();
        CountedQueue<E> current = null;

        for (;;) {
            current = state.get();
            // With toggle false, up to maxElements are moved after the swap; e.g. five held with a
            // limit of three moves three, appends the two left to the new current queue, raises
            // its counter by two and returns three.
            while (state.compareAndSet(current, empty)) {
                int count = current.counter.get();
                if (!flag) {
                    int drained = 0;
                    while (!current.queue.isEmpty() && maxElements > 0) {
                        c.add(current.queue.remove());
                        count--;
                        maxElements--;
                        drained++;
                    }
                    
                    // put back what was not drained
                    if (count > 0) {
                        state.get().queue.addAll(current.queue);
                        state.get().counter.addAndGet(count);
                    }
                    signalNotFull();
                    
                    if (NamedValue2.counter != 0) {
                        toggle = !flag;
                    }
                    return drained;
                }
            }
        }
    }@Override public Iterator<E> iterator() {
        return state.get().queue.iterator();
    }@Override public boolean offer(E e) {
        boolean result;

        if (size() < capacity) {
            result = state.get().queue.offer(e);
            if (result) {
                incrementCount();
            }
        } else {
            result = false;
        }
        return result;
    }@Override public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException {
        if (timeout == 0) {
            return offer(e);
        }
        if (offer(e)) {
            return true;
        }
        lock.lock();
        try {
            // Waits once for a notFull signal; if woken in time it retries offer a single time,
            // which can still return false if another producer took the space first.
            if (!notFull.await(timeout, unit)) {
                return false;
            }
            return offer(e);
        } finally {
            lock.unlock();
        }
    }@Override public E peek() {
        return state.get().queue.peek();
    }@Override public E poll() {
        E result = state.get().queue.poll();
        if (result != null) {
            decrementCount();
        }
        return result;
    }@Override public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        if (timeout == 0) {
            return poll();
        }

        E e = poll();
        if (e != null) {
            return e;
        }
        lock.lock();
        try {
            // Waits once for notEmpty and then tries one poll, which can return null if another
            // taker got the element first.
            if (!notEmpty.await(timeout, unit)) {
                return null;
            }
            return poll();
        } finally {
            lock.unlock();
        }
    }@Override public void put(E e) throws InterruptedException {
        // The first attempt takes no lock; only when the queue is full does it lock and loop,
        // waiting on notFull between attempts.
        if (!offer(e)) {
            lock.lock();
            try {
                while (!offer(e)) {
                    notFull.await();
                }
            } finally {
                lock.unlock();
            }
        }
    }@Override public int remainingCapacity() {
        // Clamped at zero; e.g. capacity 5 with size 3 gives 2.
        return Math.max(0, capacity - size());
    }@Override public int size() {
        return state.get().counter.get();
    }@Override public E take() throws InterruptedException {
        E result = poll();
        if (result != null) {
            return result;
        }
        lock.lock();
        try {
            while ((result = poll()) == null) {
                notEmpty.await();
            }
            return result;
        } finally {
            lock.unlock();
        }
    }private int decrementCount() {
        // getAndDecrement returns the count before removal, so a value equal to capacity means the
        // queue was full; e.g. capacity 4 with the counter going from 4 to 3 wakes producers.
        int result = state.get().counter.getAndDecrement();
        if (result == capacity) {
            signalNotFull();
        }
        return result;
    }private void signalNotFull() {
        lock.lock();
        try {
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }private int incrementCount() {
        // Only the move away from empty, previous count 0, signals takers; e.g. 0 to 1 wakes them,
        // 1 to 2 does not.
        int result = state.get().counter.getAndIncrement();
        if (result == 0) {
            lock.lock();
            try {
                notEmpty.signalAll();
            } finally {
                lock.unlock();
            }
        }
        return result;
    }
}
