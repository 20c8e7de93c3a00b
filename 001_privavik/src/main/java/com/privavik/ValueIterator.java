/*
 * Base for iterators that read from a ValueHolder2 source and yield LinkedValue items. Subclasses
 * supply hasNext and next, while removal is always refused.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

public abstract class ValueIterator<NV> implements ErrorDetails<LinkedValue<NV>> {
    protected ValueHolder2<NV> source;
    public static int verbose = 0;
    private static final String removeMessage = decodeString(decodeChars(""));

    protected ValueIterator(ValueHolder2<NV> source) {
        this.source = source;
        // The static verbose flag decides whether building an iterator increments the shared
        // NamedValue2 counter.
        if (verbose != 0) ++NamedValue2.counter;
    }

    @Override
    public abstract boolean hasNext();

    @Override
    public abstract LinkedValue<NV> next();

    @Override
    public final void remove() {
        // The method is final, so no subclass can allow removal, and every call throws
        // IllegalArgumentException.
        throw new IllegalArgumentException(removeMessage);
    }

    private static char[] decodeChars(String encoded) {
        char[] result = encoded.toCharArray();
        if (result.length == 1) {
            result[0] ^= '\030';
        }
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i=0, length = chars.length; i < length; ++i) {
            chars[i] ^= "c[VV\u0018".charAt(i % 5);
        }
        return new String(chars).intern();
    }
}
