/*
 * Wraps a ListIterator so that changes made through it are reported to the owning
 * ChangeNotifyingList. Reads and moves pass straight to the delegate. add, remove and set call
 * notifyChanged only after the delegate call returns, so a change the delegate rejects with an
 * exception sends no notification.
 */
package com.privavik;

import java.util.ListIterator;

final class NotifyingListIterator implements ListIterator {

    @Override
    public void add(Object object) {
        delegate.add(object);
        list.notifyChanged();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public Object previous() {
        return delegate.previous();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        delegate.remove();
        list.notifyChanged();
    }

    @Override
    public void set(Object object) {
        delegate.set(object);
        list.notifyChanged();
    }

    NotifyingListIterator(ChangeNotifyingList list, ListIterator delegate) {
        this.list = list;
        this.delegate = delegate;
    }

    final ChangeNotifyingList list;
    private final ListIterator delegate;
}
