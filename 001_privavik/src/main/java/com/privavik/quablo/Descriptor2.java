/*
 * Declares lookups over an iterable set of markers by type, each with an optional predicate that
 * narrows which markers of that type match.
 */
package com.privavik.quablo;

import org.apache.commons.collections15.Predicate;

public interface Descriptor2 extends Iterable<Marker> {

  public <T extends Marker> T find (Class<T> type);

  public <T extends Marker> T find (Class<T> type, Predicate<? super T> filter);

  public <T extends Marker> T findAll (Class<T> type);

  public <T extends Marker> T findAll (Class<T> type, Predicate<? super T> filter);
}
