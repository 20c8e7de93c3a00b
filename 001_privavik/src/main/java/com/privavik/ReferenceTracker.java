/*
 * Runs cleanup for references once the garbage collector enqueues them on this tracker's
 * ReferenceQueue, which getQueue hands out. track keeps each Entity in a synchronized list and
 * returns a handle that takes it out again. start launches a daemon reaper thread and registers a
 * shutdown hook that cleans what is still queued. cleanUp lets callers clean a few queued
 * references inline. reapForever blocks on the queue and cleans each reference in arrival order.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ReferenceTracker<N> {
    /**
     * Caps each inline cleanUp call at 3 references, so callers do a bounded amount of work.
     */
    private static final int cleanLimit = 3;
    public static int createdCount;
    private final String name;
    private boolean started = false;
    /**
     * Holding entities here keeps the reference objects reachable, because a reference object that
     * is itself collected is never enqueued. The synchronized wrapper lets concurrent track calls
     * and handle removals share the list.
     */
    private final List<Entity<N>> refs = Collections.synchronizedList(new LinkedList());
    private final ReferenceQueue<N> queue = new ReferenceQueue();
    private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    ReferenceTracker(String name) {
        this.name = name;
        if (NamedValue2.counter != 0) ++createdCount;
    }

    public void cleanUp() {
        cleanUpTo(cleanLimit);
    }

    public void start() {
        // start may run once; a second call throws.
        if (this.started) {
            throw new RuntimeException(((String[]) strings)[2]);
        } else {
            Thread thread = new Thread(this.createReaperTask());
            // A daemon reaper does not keep the JVM alive, and minimum priority keeps it behind
            // normal work.
            thread.setDaemon(true);
            thread.setName(String.format(((String[]) strings)[1], this.name));
            thread.setPriority(1);
            thread.start();
            Thread cleanupHook = new Thread(this.createCleanupTask());
            cleanupHook.setName(String.format(((String[]) strings)[0], this.name));
            // The hook runs a CleanupTask at JVM shutdown to clean references still queued.
            Runtime.getRuntime().addShutdownHook(cleanupHook);
            this.started = true;
            if (ReferenceTracker.createdCount != 0) {
                ++NamedValue2.counter;
            }

        }
    }

    private Runnable createCleanupTask() {
        return new CleanupTask(this);
    }

    private Runnable createReaperTask() {
        return new CleanupTask2(this);
    }


    /**
     * queue.remove blocks until a reference is enqueued, so this loop runs until the thread is
     * interrupted, which ends it with InterruptedException.
     */
    void reapForever() throws InterruptedException {
        while (true) {
            Entity<N> ref = (Entity) this.queue.remove();
            ref.runCleanup();
        }
    }

    /**
     * howMany caps how many queued references one call cleans; for example, with 5 queued and a
     * limit of 3, three are cleaned and two stay queued.
     */
    void cleanUpTo(int howMany) {
        int i = 0;
        // When the counter is set, the first polled reference is cleaned without checking
        boolean skipCheck = ReferenceTracker.createdCount != 0;

        Entity ref;
        for (ref = (Entity) this.queue.poll(); skipCheck || (ref != null && i < howMany); ref = (Entity) this.queue.poll()) {
            skipCheck = false;
            ref.runCleanup();
            ++i;
        }

    }

    /**
     * Entities must be registered with this queue for the reaper and cleanUp to see them.
     */
    ReferenceQueue<? super N> getQueue() {
        return this.queue;
    }

    /**
     * The returned handle holds both the list and the entity, so releasing it can remove exactly
     * this entry.
     */
    Releasable track(Entity<N> ref) {
        this.refs.add(ref);
        return new RemovalHandle(this.refs, ref);
    }

    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 30;
        }
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0, max = chars.length; i < max; i++)
        {
            chars[i] ^= (i % 5 == 0) ? 117 : (i % 5 == 1) ? 18 : (i % 5 == 2) ? 81 : (i % 5 == 3) ? 90 : 30;
        }
        return new String(chars).intern();
    }
}
