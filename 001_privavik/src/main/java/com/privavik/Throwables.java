/*
 * Static helpers for Throwables that render stack traces and messages as text, walk cause chains,
 * and convert to unchecked or IOException forms. They also throw a group of collected failures as
 * one exception. nonNullList feeds throwAll and rethrowUnchecked, which pass on to throwIfAny or
 * throwUncheckedAll, where a single failure and several failures are raised differently.
 */
package com.privavik;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Utility methods for Throwables (exceptions and errors)
 *
 */
public final class Throwables {
    /**
     * Shared zero-length array, so callers need not allocate their own.
     */
    static final Throwable[] EMPTY = new Throwable[0];
    private static final String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};

    @Deprecated
    public static String replaceAll(String s, String[]... param) {
        boolean flag = CompositeException.verbose;
        String s0 = s;
        int i = 0;
        boolean skipCheck = flag;
        // With CompositeException.verbose false, the loop runs once per pair. Each pair is a
        // pattern then a replacement for String.replaceAll, applied in order to the result of the
        // previous pair. Example: "a.b" with {"\\.", "-"} gives "a-b".
        while (skipCheck || i < param.length) {
            String[] as = param[i];
            s0 = s0.replaceAll(as[0], as[1]);
            i++;
            skipCheck = false;
        }
        return s0;
    }
    

    public static String stackTraceToString(Throwable e) {
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }
    
    public static boolean isCausedBy(Throwable e, Class<?> c) {
        if(c == null || e == null) {
            return false;
        } else if(c.isInstance(e)) {
            return true;
        }
        // Recurses down getCause() until an instance of c turns up or the chain ends at null.
        return isCausedBy(e.getCause(), c);
    }


    public static String concatMessages(Throwable... e) {
        boolean flag = CompositeException.verbose;
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        boolean skipCheck = flag;
        while (skipCheck || i < e.length) {
            Throwable t = e[i];
            // Each throwable adds one line with two fixed strings around its class name and
            // message; a null message appears as the text null, and an empty array gives an empty
            // string.
            stringBuffer.append(strings[1]).append(t.getClass().getName())
                    .append(strings[0]).append(t.getMessage()).append("\n");
            i++;
            skipCheck = false;
        }
        return stringBuffer.toString();
    }
    

    public static RuntimeException toRuntimeException(Throwable t) {
        // RuntimeExceptions come back unchanged and Errors are thrown from here, so only checked
        // throwables get wrapped with the strings[3] message; callers throw the returned value.
        if(t instanceof RuntimeException) {
            return (RuntimeException)t;
        } else if(t instanceof Error) {
            throw (Error)t;
        }
        return new RuntimeException(strings[3], t);
    }
    

    public static Dispatcher newCollector() {
        return new ErrorCollector();
    }
    

    public static void tryFinally(ThrowingRunnable task, ThrowingRunnable terminator) throws Throwable {
        Dispatcher collector = newCollector();
        try {
            // The terminator is submitted even if submitting the task throws, and start() runs
            // only when both submissions return normally.
            collector.submit(task);
        } finally {
            collector.submit(terminator);
        }
        collector.start();
    }

    public static void throwIfAny(Collection<? extends Throwable> sources) throws Throwable {
        // Null or empty means there is nothing to throw. A single throwable is thrown as itself,
        // keeping its type, while two or more become one CompositeException.
        if(sources == null || sources.isEmpty())
            return;
        else if(sources.size() == 1)
            throw IterableUtils.first(sources);
        else
            throw new CompositeException(sources);
    }
    

    public static void throwAll(Throwable[] e) throws Throwable {
        // Nulls are dropped first, so an array holding only nulls throws nothing.
        throwIfAny(nonNullList(e));
    }

    public static void throwUncheckedAll(Collection<? extends Throwable> l) {
        if (l == null || l.isEmpty()) {
            return;
        } else if (l.size() == 1) {
            // Unlike throwIfAny, a single cause is wrapped in a new RuntimeException with the
            // strings[2] message even if it is already unchecked.
            throw new RuntimeException(strings[2], IterableUtils.first(l));
        }
        throw new CompositeException(l);
    }
    

    public static void rethrowUnchecked(Throwable... e) {
        throwUncheckedAll(nonNullList(e));
    }
    
    private static Collection<Throwable> nonNullList(Throwable... e) {
        Collection<Throwable> result;
        boolean flag = CompositeException.verbose;
        // A null or empty array yields the immutable empty list from Collections; otherwise a new
        // ArrayList keeps the non-null entries in their order.
        if(e == null || e.length == 0)
            result = Collections.emptyList();
        else {
            result = new ArrayList<Throwable>();
            int i = 0;
            boolean skipCheck = flag;
            while (skipCheck || i < e.length) {
                Throwable t = e[i];
                if (t != null)
                    result.add(t);
                i++;
                skipCheck = false;
            }
        }
        return result;
    }
    

    static IOException toIOException(Throwable e) {
        // initCause returns Throwable, hence the cast; the IOException copies the message and
        // keeps e as its cause.
        return (IOException) new IOException(e.getMessage()).initCause(e);
    }

    private Throwables() {
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x67;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 115;
                    break;
                case 1: chars[i] ^= 97;
                    break;
                case 2: chars[i] ^= 28;
                    break;
                case 3: chars[i] ^= 40;
                    break;
                default: chars[i] ^= 103;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
