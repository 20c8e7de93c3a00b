/*
 * Declares the document model contract, where LineShape items are added and checked while items
 * and iterator yield Token sequences, alongside link, label, port and option collections.
 */
package com.privavik.quablo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Dokumentin mallin rajapinta.
 *
 */
public interface DocumentModel {
  void addItem(LineShape item);

  Iterable<Token> items();

  Collection<LineShape> itemSet();

  int count();

  Layout getRoot();

  int height();

  List<DelegatingWrapper> links();

  List<CellGrid> labels();

  List<StringCollector> ports();

  SortedItemSet options();

  int weight();

  Iterator<Token> iterator();

  boolean contains(LineShape item);

  void addLink(DelegatingWrapper link);

  /**
   * Looks up the DelegatingWrapper for the given GridLayer among links added through addLink.
   */
  DelegatingWrapper findLink(GridLayer layer);
}
