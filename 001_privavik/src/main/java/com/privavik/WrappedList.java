/*
 * Decorates a list through Commons Collections' AbstractListDecorator. Operations are delegated to
 * that list, but every iterator handed out is wrapped in an index-tracking iterator tied to this
 * list.
 */
package com.privavik;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.collections15.list.AbstractListDecorator;

public abstract class WrappedList<T>
    extends AbstractListDecorator<T> {

    protected WrappedList(List<T> list) {
        super(list);
    }

    @Override
    public Iterator<T> iterator() {
        return new IndexTrackingIterator(this, super.iterator());
    }

    @Override
    public ListIterator<T> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return new IndexTrackingListIterator(this, super.listIterator(index));
    }
}
