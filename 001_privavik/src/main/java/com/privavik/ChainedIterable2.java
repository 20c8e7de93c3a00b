/*
 * Presents two iterables as one sequence; each iterator() call chains fresh iterators over c1 and
 * then c2.
 */
package com.privavik;

import java.util.Iterator;

import org.apache.commons.collections15.iterators.IteratorChain;

final class ChainedIterable2<T> extends AbstractSequence<T> {
  private final Iterable<? extends T> c1;
  private final Iterable<? extends T> c2;

  /**
   * Argument order is reversed: the second argument is iterated first.
   */
  ChainedIterable2(Iterable<? extends T> c2, Iterable<? extends T> c1) {
    this.c2 = c2;
    this.c1 = c1;
  }

  @Override
  public Iterator<T> iterator() {
    IteratorChain chain = new IteratorChain();
    chain.addIterator(c1.iterator());
    chain.addIterator(c2.iterator());
    return chain;
  }
}
