/*
 * Callable that copies each Token in the SortedItemSet's backing set into a new RangeIndex and
 * returns it; being a Callable, it can be submitted to an executor.
 */
package com.privavik.quablo;

import java.util.concurrent.Callable;

class CollectTask implements Callable<RangeIndex> {

   final SortedItemSet src;

   CollectTask(final SortedItemSet src) {
      this.src = src;
   }

   @Override
   public RangeIndex call() {
      final RangeIndex rest = new RangeIndex();
      for (final Token r : src.backingSet()) {
         rest.add(r);
      }
      return rest;
   }

}
