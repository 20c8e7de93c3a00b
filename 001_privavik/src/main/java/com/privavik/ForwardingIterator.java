/*
 * Passes hasNext, next and remove through to another iterator, refusing remove until next has been
 * called at least once.
 */
package com.privavik;

import java.util.Iterator;

final class ForwardingIterator implements Iterator {
    /**
     * Set by the first next() and never cleared again, so after that every remove() goes to the
     * delegate, and the delegate's own state checks apply.
     */
    private boolean canRemove;
    private final Iterator delegate;
    final TailIterable owner;
    private static final String message = decodeString(decodeChars(""));

    ForwardingIterator(TailIterable owner, Iterator source) {
        this.owner = owner;
        this.canRemove = false;
        this.delegate = source;
    }

    @Override public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override public Object next() {
        Object next = delegate.next();
        canRemove = true;
        return next;
    }

    @Override public void remove() {
        if (!canRemove) {
            // Before any next() call, remove fails here with the message from the strings table
            // and never reaches the delegate.
            throw new IllegalStateException(message);
        }
        delegate.remove();
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x75;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 122;
                    break;
                case 1: chars[i] ^= 38;
                    break;
                case 2: chars[i] ^= 89;
                    break;
                case 3: chars[i] ^= 8;
                    break;
                default: chars[i] ^= 117;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
