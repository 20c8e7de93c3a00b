/*
 * Visitor that mirrors document events into the menu and bookkeeping state of a ZoomOwner. Opened
 * documents are added to openDocs, page indexes go into pageNumbers, and closed documents are
 * removed from both. The docked document becomes activeDoc and drives the enabled state of the
 * zoom, page setup and print items. Undo and redo items follow UndoStateEvent and deletion
 * confirmations.
 */
package com.privavik.quablo;

final class UndoRedoHandler extends NoOpVisitor {
   final ZoomOwner owner;

   private UndoRedoHandler(ZoomOwner owner) {
      this.owner = owner;
   }

   @Override
   public void handle(ArrayValue event) {
      ReportView[] documents = event.getValue();
      for(ReportView document : documents) {
         // Removing from both collections keeps openDocs and pageNumbers consistent after
         // documents close.
         this.owner.openDocs.remove(document);
         this.owner.pageNumbers.remove(document);
      }
   }

   @Override
   public void handle(BooleanContext event) {
      // A confirmed deletion makes undo available and redo unavailable.
      if (event.getTarget() == DeletionKind.DELETION_CONFIRMED) {
         this.owner.undoItem.setEnabled(true);
         this.owner.redoItem.setEnabled(false);
      }

   }

   @Override
   public void handle(DockEvent event) {
      this.owner.activeDoc = event.getValue();
      // Every zoom, page setup and print item shares this one flag, so they are all enabled or all
      // disabled together.
      boolean isActive = this.owner.activeDoc != null;
      this.owner.zoomInItem.setEnabled(isActive);
      this.owner.zoomOutItem.setEnabled(isActive);
      this.owner.zoomResetItem.setEnabled(isActive);
      this.owner.zoomFitItem.setEnabled(isActive);
      this.owner.zoomWidthItem.setEnabled(isActive);
      this.owner.pageSetupItem.setEnabled(isActive);
      this.owner.printItem.setEnabled(isActive);
   }

   @Override
   public void handle(UndoStateEvent event) {
      // Each state changes one menu item; any other state leaves both items as they are.
      switch(event.getState()) {
         case ENABLE_UNDO:
            this.owner.undoItem.setEnabled(true);
            return;
         case DISABLE_UNDO:
            this.owner.undoItem.setEnabled(false);
            return;
         case ENABLE_REDO:
            this.owner.redoItem.setEnabled(true);
            return;
         case DISABLE_REDO:
            this.owner.redoItem.setEnabled(false);
            return;
         default:
      }
   }

   @Override
   public void handle(ReportViewEvent event) {
      this.owner.openDocs.add((ReportView)event.getValue());
   }

   @Override
   public void handle(IndexedReportViewEvent event) {
      // A later event for the same document replaces its stored index.
      this.owner.pageNumbers.put((ReportView)event.getValue(), event.getIndex());
   }

   /**
    * Package-level entry point that delegates to the private constructor.
    */
   UndoRedoHandler(ZoomOwner owner, UndoRedoHandler ignored) {
      this(owner);
   }
}
