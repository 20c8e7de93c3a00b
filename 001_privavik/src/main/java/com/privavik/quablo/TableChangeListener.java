/*
 * Keeps a TableOwner2's per-ReportView caches in step with events. ArrayValue events drop the
 * listed views from the column and text caches. A DockEvent switches the current view and either
 * rebuilds from cache or schedules a refresh. Indexed events record a length for a view.
 */
package com.privavik.quablo;

import javax.swing.SwingUtilities;

final class TableChangeListener extends NoOpVisitor {

   final TableOwner2 owner;

   TableChangeListener(final TableOwner2 owner) {
      this.owner = owner;
   }

   /**
    * The second argument is ignored; this delegates to the one-argument constructor.
    */
   TableChangeListener(final TableOwner2 owner, final TableChangeListener unused) {
       this(owner);
   }

   @Override
   public void handle(final ArrayValue path) {
      for (final ReportView key : path.getValue()) {
         owner.columnCounts.remove(key);
         owner.textCache.remove(key);
      }
   }

   @Override
   public void handle(final DockEvent id) {
      // Identity comparison, so repeat events for the dockable already in front change nothing.
      if (owner.frontDockable != id.getDockable()) {
         owner.currentKey = id.getValue();
         owner.frontDockable = id.getDockable();
         final ReportView key = id.getValue();
         // For a null view the caches are not touched, but the current key, the front dockable and
         // the UI update still happen.
         if (key != null) {
            if (owner.textCache.containsKey(key)) {
               // ClearPanelTask is queued on the event thread, so it runs after the synchronous
               // buildRows call below has returned.
               SwingUtilities.invokeLater(new ClearPanelTask(this));
               owner.buildRows(owner.textCache.get(key), owner.columnCounts.get(key));
            } else {
               SwingUtilities.invokeLater(new RefreshRunnable(this));
            }
         }
         owner.updateUI();
      }
   }

   @Override
   public void handle(final IndexedReportViewEvent key) {
      // Events with a null value are skipped; otherwise the view's entry in lengthCache is
      // overwritten with the index.
      if (key.getValue() != null) {
         owner.lengthCache.put((ReportView) key.getValue(), key.getIndex());
      }
   }
}
