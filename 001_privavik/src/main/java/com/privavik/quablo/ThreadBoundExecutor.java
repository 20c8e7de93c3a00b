/*
 * Thread factory that runs each task inside a ContextRunnable on minimum-priority threads, named
 * by default from a fixed string. It also exposes a per-thread flag for checking whether the
 * current thread has one set.
 */
package com.privavik.quablo;

public final class ThreadBoundExecutor extends NamedThreadFactory {

    /**
     * Per-thread marker; only its presence matters, so any non-null value, even FALSE, counts as
     * flagged.
     */
    static final ThreadLocal<Boolean> flag;

    private static final String text = xorDecode(toXorChars(""));

    static {
        flag = new ThreadLocal<Boolean>();
    }

    /**
     * True only when the calling thread has a non-null value in flag.
     */
    public static boolean isFlagged() {
        if (flag.get() != null) {
            return true;
        }
        return false;
    }

    /**
     * Uses the fixed default name.
     */
    public ThreadBoundExecutor() {
        this(text);
    }

    public ThreadBoundExecutor(@SuppressWarnings("hiding") final String name) {
        super(name);
    }

    @Override
    protected int getPriority() {
        // Threads made here run at the lowest priority.
        return Thread.MIN_PRIORITY;
    }

    @Override
    protected Runnable wrapRunnable(Runnable runnable) {
        // Each task is wrapped before it reaches a thread, so ContextRunnable surrounds every run.
        return new ContextRunnable(
                runnable);
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 117;
        }
        return chars;
    }

    private static String xorDecode(char[] encoded) {
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= i % 5 == 0 ? 27
                : i % 5 == 1 ? 84
                    : i % 5 == 2 ? 9
                        : i % 5 == 3 ? 3
                            : 117;

        }
        return new String(encoded).intern();
    }
}
