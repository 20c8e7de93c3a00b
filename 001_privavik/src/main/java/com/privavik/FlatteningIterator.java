/*
 * Flattens a nested sequence: each element of the owner's source goes through the owner's
 * transformer, whose result is used as an Iterable, and the elements of those inner iterables are
 * returned in order. hasNext, and through it next, call advance, which keeps the current inner
 * iterator while it still has elements. Otherwise it pulls from the outer iterator, and with
 * IterableUtils.enabled off it stops at the first non-empty inner iterator or, once the source is
 * exhausted, sets current to null. remove is passed to the current inner iterator.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class FlatteningIterator implements Iterator {
    FlatteningIterator(FlatMappingIterable iterable) {
        super();
        this.owner = iterable;
        this.current = null;
        this.outer = iterable.source.iterator();
        this.lastReturned = false;
    }
    
    
    @Override public boolean hasNext() {
        advance();
        return this.current != null;
    }@Override public Object next() {
        if (!hasNext()) {
            this.lastReturned = false;
            throw new NoSuchElementException(strings[1]);
        }
        this.lastReturned = true;
        return this.current.next();
    }@Override public void remove() {
        // lastReturned is set by each successful next and cleared here, so a second remove without
        // a next in between throws IllegalStateException.
        if (!this.lastReturned) {
            throw new IllegalStateException(strings[0]);
        }
        this.current.remove();
        this.lastReturned = false;
    }private void advance() {
        boolean flag = IterableUtils.enabled;
        boolean check = true;
        if (this.current != null) {
            if (this.current.hasNext()) {
                return;
            }
            check = !flag;
        }

        for (;;) {
            if (check && !this.outer.hasNext()) {
                this.current = null;
                return;
            }

            // With IterableUtils.enabled off, e.g. a source [a, b] where a maps to an empty list
            // and b to [1, 2]: a's iterator is dropped and current becomes b's, which yields 1
            // then 2.
            Object next = this.outer.next();
            this.current = ((Iterable) owner.transformer.transform(next)).iterator();
            while (this.current.hasNext()) {
                if (!flag) {
                    return;
                }
            }
            check = true;
        }

    }
    /**
     * Supplies source and transformer; the constructor takes the outer iterator from source at
     * once.
     */
    final FlatMappingIterable owner;
    private Iterator current;
    private final Iterator outer;
    private boolean lastReturned;

    private static final String[] strings = { decodeToString(decodeToChars("")), decodeToString(decodeToChars("")) };
    private static char[] decodeToChars(String input) {
        char[] output = input.toCharArray();
        if (output.length == 1)
            output[0] ^= 0x19;
        return output;
    }
    private static String decodeToString(char[] input) {
        for (int i = 0, length = input.length; i < length; i++)
            input[i] ^= (((i % 5) == 3) ? 0x12
                         : ((i % 5) == 4) ? 0x19
                         : ((i % 5) == 2) ? '!'
                         : ((i % 5) == 0) ? 'K'
                         : 'j');
        return new String(input).intern();
    }
}
