/*
 * List iterator decorator that calls get on the WrappedList for the index about to be visited,
 * then makes the move in either direction. The index comes from the wrapped iterator, so forward
 * and backward moves stay in step.
 */
package com.privavik;

import java.util.ListIterator;

import org.apache.commons.collections15.iterators.AbstractListIteratorDecorator;

class IndexTrackingListIterator extends AbstractListIteratorDecorator {
  final WrappedList delegate;

  IndexTrackingListIterator(final WrappedList quickList, final ListIterator iterator) {
    super(iterator);
    delegate = quickList;
  }

  @Override
  public Object next() {
    delegate.get(getListIterator().nextIndex());
    return getListIterator().next();
  }

  @Override
  public Object previous() {
    // At the start, previousIndex is -1, and that value is passed to get.
    delegate.get(getListIterator().previousIndex());
    return getListIterator().previous();
  }
}
