/*
 * Keeps Tokens in a TreeSet ordered naturally, and mirrors each successful add or remove into the
 * RangeIndex returned by the observer stage, which getRange and getSpan query. The index is
 * updated only when peekValue yields one; a null result skips the update.
 */
package com.privavik.quablo;

import com.privavik.MapFactory;
import com.privavik.Stage;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.SortedSet;

public final class SortedItemSet implements Iterable<Token> {
  private final SortedSet<Token> items;
  private final Stage<RangeIndex> observer;

  public static SortedItemSet create() {
    return new SortedItemSet(Sets.newTreeSet());
  }

  public static SortedItemSet copyOf(Iterable<Token> base) {
    return new SortedItemSet(Sets.newTreeSet(base));
  }

  private SortedItemSet(SortedSet<Token> data) {
    observer = MapFactory.createStage(new CollectTask(this));

    items = data;
  }

  public boolean addAll(Iterable<Token> elements) {
    boolean changed = false;
    for (Token element : elements) {
      // Uses |= rather than || so every element is still added after the first change.
      changed |= add(element);
    }
    return changed;
  }

  public boolean add(Token element) {
    boolean result = items.add(element);

    if (result) {
      RangeIndex collector = observer.peekValue();

      if (collector != null) {
        collector.add(element);
      }
    }

    return result;
  }

  /**
   * Scans linearly and matches by equals rather than by the set's ordering, so the cost grows with
   * the size of the set.
   */
  public boolean contains(Token other) {
    for (Token element : items) {
      if (element.equals(other)) {
        return true;
      }
    }
    return false;
  }

  public Token first() {
    return items.first();
  }

  public Iterable<Token> getRange(int start, int step) {
    return observer.getValue2().startingIn(start, step);
  }

  public Iterable<Token> getSpan(int step, int end) {
    return observer.getValue2().endingIn(step, end);
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public Iterator<Token> iterator() {
    return items.iterator();
  }

  public boolean remove(Token element) {
    boolean removed = items.remove(element);

    if (removed) {
      RangeIndex collector = observer.peekValue();

      if (collector != null) {
        collector.remove(element);
      }
    }

    return removed;
  }

  /**
   * Removes only the first element equal to other in iteration order, then stops and returns true.
   */
  public boolean removeAll(Token other) {
    for (Iterator<Token> iterator = items.iterator(); iterator.hasNext(); ) {
      Token element = iterator.next();
      if (element.equals(other)) {
        iterator.remove();
        RangeIndex collector = observer.peekValue();
        if (collector != null) {
          collector.remove(element);
        }
        return true;
      }
    }

    return false;
  }

  public Token removeFirst() {
    // On an empty set, first throws NoSuchElementException before anything is removed.
    Token element = first();
    remove(element);
    return element;
  }

  public int size() {
    return items.size();
  }

  @Override
  public String toString() {
    return items.toString();
  }

  /**
   * Returns the live set itself, so changes made through it skip the index updates.
   */
  SortedSet<Token> backingSet() {
    return items;
  }
}
