/*
 * Runs each task at once on the calling thread and records any Throwable it raises instead of
 * letting it propagate. The collected errors are rethrown later: start goes through
 * Throwables.throwIfAny, which can throw checked exceptions, and shutdown goes through
 * Throwables.throwUncheckedAll.
 */
package com.privavik;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

final class ErrorCollector implements Dispatcher {
   /**
    * A copy-on-write list lets errors be added while another thread iterates them during start or
    * shutdown.
    */
   final Collection<Throwable> errors = new CopyOnWriteArrayList();

   public void onError(Throwable error) {
      this.errors.add(error);
   }

   public void execute(Runnable runnable) {
      try {
         runnable.run();
      } catch (Throwable e) {
         this.onError(e);
      }

   }

   public void submit(ThrowingRunnable runnable) {
      try {
         runnable.run();
      } catch (Throwable e) {
         this.onError(e);
      }

   }

   public void start() throws Throwable {
      Throwables.throwIfAny(this.errors);
   }

   public void shutdown() {
      Throwables.throwUncheckedAll(this.errors);
   }
}
