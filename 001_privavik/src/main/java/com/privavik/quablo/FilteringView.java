/*
 * Wraps another DocumentModel and forwards every call to it unchanged, except labels, which
 * returns a filtered copy. A label from the delegate is kept only if the ValueRule accepts it
 * against the delegate's current height. Additions made through this view go straight to the
 * delegate, so the wrapper holds no state beyond its two references.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class FilteringView implements DocumentModel {
  private final DocumentModel delegate;
  private final ValueRule filter;

  public FilteringView(DocumentModel delegate, final ValueRule filter) {
    this.delegate = delegate;
    this.filter = filter;
  }

  @Override
  public void addItem(LineShape item) {
    delegate.addItem(item);
  }

  @Override
  public Iterable<Token> items() {
    return delegate.items();
  }

  @Override
  public Collection<LineShape> itemSet() {
    return delegate.itemSet();
  }

  @Override
  public int count() {
    return delegate.count();
  }

  @Override
  public int height() {
    return delegate.height();
  }

  @Override
  public Layout getRoot() {
    return delegate.getRoot();
  }

  @Override
  public List<DelegatingWrapper> links() {
    return delegate.links();
  }

  @Override
  public List<CellGrid> labels() {
    int altFlow = ViewFlags.altFlow;
    // Copying first means removals touch only this local list, never the delegate's own label
    // list.
    List<CellGrid> labelTemp = new ArrayList<CellGrid>(delegate.labels());
    Iterator<CellGrid> labelIter = labelTemp.iterator();
    for (boolean proceed = altFlow != 0; proceed || labelIter.hasNext(); proceed = false) {
      CellGrid label = labelIter.next();
      // Height is read from the delegate again for each label. A label failing matchesGrid is
      // removed through the iterator, the only way to drop elements while iterating without a
      // ConcurrentModificationException.
      if (!filter.matchesGrid(label, delegate.height())) {
        labelIter.remove();
      }
    }
    return labelTemp;
  }

  @Override
  public List<StringCollector> ports() {
    return delegate.ports();
  }

  @Override
  public SortedItemSet options() {
    return delegate.options();
  }

  @Override
  public int weight() {
    return delegate.weight();
  }

  @Override
  public Iterator<Token> iterator() {
    return delegate.iterator();
  }

  @Override
  public boolean contains(LineShape line) {
    return delegate.contains(line);
  }

  @Override
  public void addLink(DelegatingWrapper link) {
    delegate.addLink(link);
  }

  @Override
  public DelegatingWrapper findLink(GridLayer layer) {
    return delegate.findLink(layer);
  }
}
