/*
 * Presents any Iterable as a java.util.List by walking a fresh iterator on every size() or get()
 * call. Both calls therefore cost time in proportion to the position reached. Iteration goes
 * through IteratorWrapper, and equals and hashCode come from the source Iterable rather than from
 * list contents.
 */
package com.privavik;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * List view of an Iterable; elements are reached by iterating on each access.
 */
final class IterableList<T> extends AbstractList<T> {
    private final Iterable<T> source;
    private static final String message = decodeString(decodeChars(""));

    IterableList(Iterable<T> source) {
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        // Equality defers to the source, so whether this equals another List with the same
        // elements depends on the source's own equals.
        return source.equals(o);
    }

    @Override
    public T get(int index) {
        // With IterableUtils.enabled false, the loop checks hasNext before taking each element.
        boolean flag = IterableUtils.enabled;
        int i = 0;
        Iterator<T> ti = iterator();
        boolean skipCheck = flag;
        while (true) {
            Object element;
            if (skipCheck || ti.hasNext()) {
                element = ti.next();
            } else {
                // Running past the end builds the message from the index and size() - 1, and
                // size() walks the source once more. A negative index also ends here, because i
                // starts at 0 and never matches it. Example: index 5 on three elements reports 5
                // and 2.
                element = new NoSuchElementException(String.format(message, index, size() - 1));
                if (!flag) {
                    throw (NoSuchElementException) element;
                }
            }
            if (i == index) {
                return (T) element;
            }
            i++;
            skipCheck = false;
        }
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }

    @Override
    public Iterator<T> iterator() {
        Iterator<T> tIterator = source.iterator();
        return new IteratorWrapper(this, tIterator);
    }

    @Override
    public int size() {
        // Counts elements one by one with nothing cached, so a source that changes between calls
        // gives a different size.
        int size = 0;
        boolean flag = IterableUtils.enabled;
        Iterator<T> ti = iterator();
        boolean skipCheck = flag;
        while (true) {
            if (skipCheck || ti.hasNext()) {
                ti.next();
            } else if (!flag) {
                return size;
            }
            size++;
            skipCheck = false;
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 15;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 125;
                    break;
                case 1: chars[i] ^= 55;
                    break;
                case 2: chars[i] ^= 18;
                    break;
                case 3: chars[i] ^= 33;
                    break;
                default: chars[i] ^= 15;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
