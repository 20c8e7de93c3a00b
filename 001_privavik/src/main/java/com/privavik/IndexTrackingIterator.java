/*
 * Iterator decorator that, before each next(), calls get on the WrappedList at a running position
 * counter, then returns the wrapped element.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.iterators.AbstractIteratorDecorator;

class IndexTrackingIterator extends AbstractIteratorDecorator {
  final WrappedList delegate;

  IndexTrackingIterator(final WrappedList quickList, final Iterator iterator) {
    super(iterator);
    delegate = quickList;
  }

  int position = 0;

  @Override
  public Object next() {
    // position advances even if iterator.next() then throws.
    delegate.get(position++);
    return iterator.next();
  }
}
