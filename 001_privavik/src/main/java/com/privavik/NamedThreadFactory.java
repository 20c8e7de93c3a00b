/*
 * Thread factory for background workers. Each thread joins the security manager's thread group
 * when one is installed, or else the group of the thread that built the factory. Threads are named
 * from a fixed prefix plus a counter, run as daemons at minimum priority, and send uncaught
 * exceptions to a ThreadErrorLogger.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    final ThreadGroup group;
    final String namePrefix;
    /**
     * Starts at 1; getAndIncrement is atomic, so concurrent callers get distinct numbers, such as
     * prefix plus 1, then prefix plus 2.
     */
    final AtomicInteger counter = new AtomicInteger(1);
    private static final String strings = decodeString(decodeChars(""));

    private NamedThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        // The group is chosen once, at construction, not for each new thread.
        this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = NamedThreadFactory.strings;
    }

    public Thread newThread(Runnable r) {
        // A stack size of 0 lets the JVM use its default stack size.
        Thread t = new Thread(this.group, r, this.namePrefix + this.counter.getAndIncrement(), 0L);
        // Daemon threads do not keep the JVM alive at exit.
        t.setDaemon(true);
        // Priority 1 is Thread.MIN_PRIORITY.
        t.setPriority(1);
        t.setUncaughtExceptionHandler(new ThreadErrorLogger(this));
        if (NamedValue2.counter != 0) {
            ++TaskRunner.taskCounter;
        }
        return t;
    }

    /**
     * The extra argument is ignored; it only gives package code a route to the private
     * constructor.
     */
    NamedThreadFactory(NamedThreadFactory unused) {
        this();
    }

    private static char[] decodeChars(String enc) {
        char chars[] = enc.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 75;
        return chars;
    }

    private static String decodeString(char chars[])
    {
        for (int i = 0,max = chars.length; i < max; i++)
            chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 75 : 12 : 53 : 57 : 16;
        return (new String(chars)).intern();
    }
}
