/*
 * Wraps a list so that its mutators run a callback after changing the delegate. Boolean mutators
 * notify only when the delegate reports a change. The index-based add, remove and set, and clear,
 * notify every time. Reads forward straight to the delegate. Sublists share the same callback, and
 * list iterators are wrapped in NotifyingListIterator, which is given this list.
 */
package com.privavik;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ChangeNotifyingList<T> implements List<T> {
  private final Runnable onChange;
  private final List<T> delegate;

  public ChangeNotifyingList(List<T> delegate, Runnable onChange) {
    this.delegate = delegate;
    this.onChange = onChange;
  }

  @Override
  public void add(int index, T element) {
    delegate.add(index, element);
    // Notification comes only after the delegate call returns; if it throws, onChange is not run.
    notifyChanged();
  }

  @Override
  public boolean add(T objectToLockOn) {
    return notifyIfChanged(delegate.add(objectToLockOn));
  }

  @Override
  public boolean addAll(Collection<? extends T> values) {
    return notifyIfChanged(delegate.addAll(values));
  }

  @Override
  public boolean addAll(int index, Collection<? extends T> values) {
    return notifyIfChanged(delegate.addAll(index, values));
  }

  @Override
  public void clear() {
    delegate.clear();
    // Notifies even when the list was already empty.
    notifyChanged();
  }

  @Override
  public boolean contains(Object object) {
    return delegate.contains(object);
  }

  @Override
  public boolean containsAll(Collection<?> values) {
    return delegate.containsAll(values);
  }

  @Override
  public T get(int index) {
    return delegate.get(index);
  }

  @Override
  public int indexOf(Object object) {
    return delegate.indexOf(object);
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @Override
  public Iterator<T> iterator() {
    // Plain iteration uses the same wrapped list iterator as listIterator(), starting at index 0.
    return listIterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    return delegate.lastIndexOf(object);
  }

  @Override
  public ListIterator<T> listIterator() {
    return listIterator(0);
  }

  @Override
  public ListIterator<T> listIterator(int index) {
    return wrapIterator(delegate.listIterator(index));
  }

  @Override
  public T remove(int index) {
    T old = delegate.remove(index);
    notifyChanged();
    return old;
  }

  @Override
  public boolean remove(Object object) {
    return notifyIfChanged(delegate.remove(object));
  }

  @Override
  public boolean removeAll(Collection<?> values) {
    return notifyIfChanged(delegate.removeAll(values));
  }

  @Override
  public boolean retainAll(Collection<?> values) {
    return notifyIfChanged(delegate.retainAll(values));
  }

  @Override
  public T set(int index, T element) {
    T old = delegate.set(index, element);
    // Notifies even when the new element equals the one it replaces.
    notifyChanged();
    return old;
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @Override
  public List<T> subList(int fromIndex, int toIndex) {
    // The sublist is a view of the delegate's range with the same callback, so edits made through
    // it also fire onChange.
    return new ChangeNotifyingList<T>(delegate.subList(fromIndex, toIndex), onChange);
  }

  @Override
  public Object[] toArray() {
    return delegate.toArray();
  }

  @Override
  public <U> U[] toArray(U[] a) {
    return delegate.toArray(a);
  }

  /**
   * Returns the delegate's result unchanged; e.g. removing an absent element returns false without
   * calling onChange.
   */
  private boolean notifyIfChanged(boolean changed) {
    if (changed) {
      notifyChanged();
    }
    return changed;
  }

  private ListIterator<T> wrapIterator(ListIterator<T> listIterator) {
    return new NotifyingListIterator(this, listIterator);
  }

  /**
   * Package-private, so code in this package can fire the callback directly; an exception from
   * onChange reaches the caller after the delegate has already changed.
   */
  void notifyChanged() {
    onChange.run();
  }
}
