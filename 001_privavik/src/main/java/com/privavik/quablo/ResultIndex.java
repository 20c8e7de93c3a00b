/*
 * Groups TypeProvider entries by an integer key taken from each added group's column value, and
 * keeps a list of SparseGrid sources plus one separately set current source. Keys can be iterated,
 * and the smallest and largest key can be read. Entries for a key come back as a live list or an
 * empty list.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResultIndex implements Iterable<Integer> {
  private final List<SparseGrid> sources;
  private final Map<Integer, Collection<TypeProvider>> entries;
  private static final String message;
  /**
   * Current source, set only through setSource and not taken from the sources list.
   */
  private SparseGrid source;

  static {
    message = decodeString(
        toXorChars(""));
  }

  public ResultIndex() {
    this.sources = new ArrayList<>();
    this.entries = new HashMap<>();
  }

  public void addSource(SparseGrid source) {
    sources.add(source);
  }

  /**
   * Files the group under its getColumns value; two groups with the same value share one list,
   * kept in insertion order.
   */
  public void addEntry(ElementGroup columns) {
    if (columns == null) {
      throw new IllegalArgumentException(message);
    }
    final Collection<TypeProvider> existing =
        entriesFor(columns.getColumns());
    existing.add(columns);
  }

  public void clearSources() {
    sources.clear();
  }

  public SparseGrid getSource() {
    return source;
  }

  public List<SparseGrid> getSources() {
    return Collections.unmodifiableList(sources);
  }

  @Override
  public Iterator<Integer> iterator() {
    // Iteration over keys can't remove from the map, and it follows HashMap order, not numeric
    // order.
    return Collections.unmodifiableCollection(entries.keySet()).iterator();
  }

  /**
   * Returns Integer.MAX_VALUE when there are no keys; for keys {4, 2, 9} it returns 2.
   */
  public int minKey() {
    int result = Integer.MAX_VALUE;
    for (int i : entries.keySet()) {
      if (i < result) {
        result = i;
      }
    }

    return result;
  }

  /**
   * Returns -1 when there are no keys; for keys {4, 2, 9} it returns 9.
   */
  public int maxKey() {
    int result = -1;
    for (int i : entries.keySet()) {
      if (i > result) {
        result = i;
      }
    }

    return result;
  }

  /**
   * Returns the map's live key view, unlike iterator, so removing a key here also removes its
   * entries.
   */
  public Set<Integer> getKeys() {
    return entries.keySet();
  }


  /**
   * A key that is present returns the stored list itself, so adding to it changes the index; a
   * missing key returns an immutable empty list.
   */
  public Collection<TypeProvider> getEntries(int value) {
    final Collection<TypeProvider> result = entries.get(value);

    if (result != null) {
      return result;
    } else {
      return Collections.emptyList();
    }
  }

  public void setSource(SparseGrid source) {
    this.source = source;
  }

  /**
   * Creates and stores an empty list on first use of a key, so addEntry never appends to a null
   * list.
   */
  private Collection<TypeProvider> entriesFor(int value) {
    Collection<TypeProvider> result = entries.get(value);
    if (result == null) {
      result = new ArrayList<>();
      entries.put(value, result);
    }
    return result;
  }

  private static char[] toXorChars(String data) {
    char[] ch = data.toCharArray();
    if (ch.length == 1) {
      ch[0] ^= 65;
    }
    return ch;
  }

  /**
   * XORs each character with one of five keys picked by position modulo 5, then interns the
   * result.
   */
  private static String decodeString(char[] ch) {
    for (int i = 0, e = ch.length; i < e; i++) {
      ch[i] ^= ((i % 5) == 1 ? 'e'
          : ((i % 5) == 2 ? '<'
              : ((i % 5) == 0 ? '\006' : ((i % 5) == 3 ? '~' : 'A'))));
    }
    return new String(ch).intern();
  }
}
