/*
 * Collects elements into a fixed-capacity array and hands them in batches to a Factory2 consumer.
 * add fills the array and flushes on its own once the array is full. flush runs the flush action,
 * passes a snapshot to the consumer, then starts a fresh array, so the consumer never sees later
 * writes to the buffer.
 */
package com.privavik;

import java.lang.reflect.Array;

final class BatchBuffer<T> implements BatchConsumer<T> {
  private T[] batch;
  private final Factory2<T> consumer;
  private final int capacity;
  private final Class<T> componentType;
  private int size;
  private Runnable flushAction;

  BatchBuffer(Class<T> componentType, Factory2<T> consumer, int maxBatchSize) {
    this(componentType, consumer, maxBatchSize, NoOpRunnable.INSTANCE);
  }

  BatchBuffer(Class<T> componentType, Factory2<T> consumer, int maxBatchSize, Runnable flushAction) {
    this.componentType = componentType;
    this.consumer = consumer;
    this.capacity = maxBatchSize;
    reset();
    this.flushAction = flushAction;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void add(T element) {
    // Precondition: capacity must be at least one, because the store happens before any size
    // check.
    batch[size++] = element;
    if (size == batch.length) {
      flush();
    }
  }

  @Override
  public boolean flush() {
    // An empty buffer returns false and neither runs the flush action nor calls the consumer.
    if (size == 0) {
      return false;
    }
    flushAction.run();
    consumer.populate(snapshot());
    reset();
    return true;
  }

  private void reset() {
    batch = (T[]) Array.newInstance(componentType, capacity);
    size = 0;
  }

  private T[] snapshot() {
    T[] result = null;
    // A full array can be handed over as is, since reset replaces it afterwards; a partial batch
    // is copied into an exact-length array, e.g. 3 of 10 slots gives a length-3 array.
    if (size == batch.length) {
      result = batch;
      if (!GlobalFlags.toggle) {
        return result;
      }
    }
    result = (T[]) Array.newInstance(componentType, size);
    System.arraycopy(batch, 0, result, 0, size);
    return result;
  }
}
