/*
 * A ListIterator over a window of a backing list held by a ListView. It delegates to an iterator
 * on view.base that starts at view.offset plus the requested index, translates positions back by
 * subtracting view.offset, and keeps movement inside [0, view.size). add and remove also update
 * view.size, so the window keeps track of structural changes made through this iterator.
 */
package com.privavik;

import java.util.ListIterator;
import java.util.NoSuchElementException;

final class OffsetListIterator implements ListIterator {

    private final ListIterator delegate;
    final ListView view;

    private OffsetListIterator(ListView path, int resource) {
        this.view = path;
        // For example, offset 3 and index 2 start the delegate at base position 5, so nextIndex
        // then reports 2.
        delegate = path.base.listIterator(resource + path.offset);
    }

    @Override
    public void add(Object element) {
        delegate.add(element);
        view.size = view.size + 1;
    }

    @Override
    public boolean hasNext() {
        // The test is against the window's end instead of the delegate's, so iteration stops at
        // the view's size even when the backing list goes on.
        return nextIndex() < view.size;
    }

    @Override
    public boolean hasPrevious() {
        // A delegate sitting at base position offset reports previousIndex offset-1, which
        // translates to -1 and stops backward movement at the window start.
        return previousIndex() >= 0;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            return delegate.next();
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex() - view.offset;
    }

    @Override
    public Object previous() {
        if (hasPrevious()) {
            return delegate.previous();
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex() - view.offset;
    }

    @Override
    public void remove() {
        delegate.remove();
        view.size = view.size - 1;
    }

    @Override
    public void set(Object o) {
        delegate.set(o);
    }

    OffsetListIterator(ListView path, int resource, OffsetListIterator license) {
        this(path, resource);
    }
}
