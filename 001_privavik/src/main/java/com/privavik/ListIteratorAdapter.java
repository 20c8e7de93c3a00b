/*
 * Extends the forward iterator from ListItr, whose list, cursor and lastRet fields it uses, into a
 * full ListIterator over a List. cursor is the index that the next call to next would read.
 * lastRet is the index last returned, or -1 when set has nothing to replace.
 */
package com.privavik;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

final class ListIteratorAdapter<E> extends ListItr<E> implements ListIterator<E> {
    ListIteratorAdapter(List<E> list, int index) {
        super(list, index);
    }

    @Override
    public void add(E object) {
        try {
            // Inserts at cursor and then moves past the new element, so a following next skips it
            // and previous returns it; resetting lastRet blocks set until the next move.
            this.list.add(this.cursor++, object);
            this.lastRet = -1;
        } catch (IndexOutOfBoundsException e) {
            NoSuchElementException res = new NoSuchElementException();
            res = (NoSuchElementException) res.initCause(e);
            throw res;
        }
    }

    @Override
    public boolean hasPrevious() {
        int i = this.cursor;
        boolean res = i != 0;
        return res;
    }

    @Override
    public int nextIndex() {
        return this.cursor;
    }

    @Override
    public E previous() {
        try {
            int i = this.cursor;
            // On success both cursor and lastRet become i - 1, so a following set replaces the
            // element just returned; an IndexOutOfBoundsException from the list is reported as
            // ConcurrentModificationException.
            E res = (E) this.list.get(i - 1);
            this.cursor = i - 1;
            this.lastRet = i - 1;
            return res;
        } catch (IndexOutOfBoundsException e) {
            ConcurrentModificationException res2 = new ConcurrentModificationException();
            res2 = (ConcurrentModificationException) res2.initCause(e);
            throw res2;
        }
    }

    @Override
    public int previousIndex() {
        // Equals -1 at the start of the list.
        return this.cursor - 1;
    }

    @Override
    public void set(E object) {
        // lastRet is -1 right after add, so set only works after an element has been returned.
        if (this.lastRet == -1) {
            throw new IllegalStateException();
        }
        try {
            this.list.set(this.lastRet, object);
        } catch (IndexOutOfBoundsException e) {
            ConcurrentModificationException res = new ConcurrentModificationException();
            res = (ConcurrentModificationException) res.initCause(e);
            throw res;
        }
    }
}
