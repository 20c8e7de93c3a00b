/*
 * Walks the iterables in owner.sources one after another, presenting their elements as one flat
 * sequence. hasNext and next both call advance first, which moves current on to the next source
 * that still has elements, so empty sources are skipped. remove acts on the source iterator that
 * produced the last element.
 */
package com.privavik;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class FlatIterator implements Iterator {
  final ConcatIterable owner;


  /**
   * Iterator of the source being read; null until advance fetches the first source.
   */
  private Iterator current;


  /**
   * Iterator over owner.sources, taken once in the constructor and read once per source.
   */
  private final Iterator outer;

  FlatIterator(final ConcatIterable owner) {
    this.owner = owner;
    current = null;
    outer = owner.sources.iterator();
  }

  @Override
  public boolean hasNext() {
    advance();
    if (current == null) {
      return false;
    }
    return current.hasNext();
  }

  @Override
  public Object next() {
    advance();
    if (current == null) {
      throw new NoSuchElementException();
    }
    return current.next();
  }

  @Override
  public void remove() {
    current.remove();
  }

  // moves on to the next source while the current one has no more elements
  private void advance() {
    final boolean lenientSearch = IterableUtils.enabled;
    boolean fetch = lenientSearch;
    while (true) {
      if (fetch) {
        current = ((Iterable) outer.next()).iterator();
      }
      boolean matched;
      if (current != null) {
        matched = current.hasNext();
        if (!lenientSearch) {
          if (matched) {
            return;
          }
          matched = outer.hasNext();
        }
      } else {
        matched = outer.hasNext();
      }
      if (!matched) {
        return;
      }
      fetch = true;
    }
  }
}
