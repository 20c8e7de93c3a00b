/*
 * Throttles work with a counter that starts at limit: release takes one unit, waiting while none
 * are left, and acquire gives one back. While units remain, execute and defer pass runnables to
 * the controller's ioExecutor or taskExecutor2; at zero they wait in the queued and deferred
 * lists. The first release from a full count moves pending taskQueue work into queued and keeps a
 * handle from taskExecutor2. The acquire that refills the count puts that work back. All state is
 * guarded by lock, so every release needs a matching acquire.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class CountingGate {

   private final Object lock;
   private final int limit;
   final Controller executor;
   private final Collection<Runnable> queued;
   private final Collection<Runnable> deferred;
   /**
    * Units still free, from 0 up to limit; starts full.
    */
   private int count;
   /**
    * Set by the first release from a full count, then refreshed and cleared by the acquire that
    * makes the count full again.
    */
   private Refreshable handle;

   CountingGate(Controller executor, int limit) {
      this.executor = executor;
      this.lock = new Object();
      this.queued = new ArrayList<>();
      this.deferred = new ArrayList<>();
      this.limit = limit;
      this.count = this.limit;
   }

   private boolean isOpen() {
      synchronized (lock) {
         return count > 0;
      }
   }

   // Waits on the lock until the count is non-zero; returns whether an interrupt was caught meanwhile.
   private boolean awaitOpen() {
      // TitledModalDialog.allowWide decides which branches run; with it false, the count is
      // checked before the first wait.
      boolean flag = TitledModalDialog.allowWide;
      boolean interrupted = false;
      boolean waitFirst = flag;
      while (true) {
         if (!waitFirst) {
            if (count != 0) {
               if (!flag) {
                  return interrupted;
               }
               continue;
            }
         }
         waitFirst = false;
         try {
            lock.wait();
         } catch (InterruptedException e) {
            interrupted = true;
         }
      }
   }

   /**
    * While a unit is free, the task goes straight to ioExecutor; otherwise it waits in queued
    * until acquire refills the count.
    */
   void execute(Runnable runnable) {
      synchronized (lock) {
         if (isOpen()) {
            executor.ioExecutor.execute(runnable);
            if (!TitledModalDialog.allowWide)
               return;
         }
         queued.add(runnable);
      }
   }

   void defer(Runnable runnable) {
      synchronized (lock) {
         if (isOpen()) {
            executor.taskExecutor2.execute(runnable);
            if (!TitledModalDialog.allowWide)
               return;
         }
         deferred.add(runnable);
      }
   }

   void release() {
      synchronized (lock) {
         // Waiting releases lock so that acquire can add a unit; a caught interrupt is set again
         // on the thread in finally instead of being thrown.
         boolean interrupted = awaitOpen();
         try {
            // With limit 2, going from 2 to 1 is the first release and drains taskQueue into
            // queued; going from 1 to 0 drains nothing.
            boolean first = count == limit;
            count--;
            if (first) {
               executor.taskQueue.drainTo(queued);
               handle = executor.taskExecutor2.drainQueue();
            }
         } finally {
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      }
   }

   void acquire() {
      boolean flag = TitledModalDialog.allowWide;
      synchronized (lock) {
         count++;
         lock.notifyAll();
         // Only the return to full, such as 1 to 2 with limit 2, flushes queued into taskQueue and
         // runs each deferred task. It needs the handle set by the matching first release.
         if (count == limit) {
            executor.taskQueue.addAll(queued);
            queued.clear();
            handle.refresh();
            Iterator<Runnable> iterator = deferred.iterator();
            boolean takeNext = flag;
            while (takeNext || iterator.hasNext()) {
               takeNext = false;
               executor.taskExecutor2.execute(iterator.next());
            }
            deferred.clear();
            if (!flag) {
               handle = null;
               return;
            }
            executor.taskExecutor2.execute((Runnable) (Object) this);
         }
      }
   }

}
