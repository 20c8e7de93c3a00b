/*
 * Keeps a MainToolBar's cached document, page list, station and user settings in step with session
 * events. Array events clear all three document fields when they contain the tracked document.
 * Dock events load or reset those fields and switch the buttons on or off. Context events set or
 * clear the settings, and indexed events record page indexes.
 */
package com.privavik.quablo;

final class SessionEventHandler2 extends NoOpVisitor {

   final MainToolBar context;

   private SessionEventHandler2(MainToolBar context) {
      this.context = context;
   }

   @Override
   public void handle(ArrayValue evt) {
      int flag = MainToolBar.activeFlag;
      ReportView[] items = evt.getValue();
      // with the flag set, the first element is checked before the bound
      boolean skipCheck = flag != 0;
      for (int i = 0; skipCheck || i < items.length; i++) {
         skipCheck = false;
         if (items[i].equals(context.document2)) {
            context.document2 = null;
            context.pageList = null;
            context.document = null;
            if (flag == 0) {
               return;
            }
         }
      }
   }

   @Override
   public void handle(DockEvent evt) {
      int flag = MainToolBar.activeFlag;
      // A null dock value skips the branch below and falls through to the reset, which disables
      // the buttons.
      context.document2 = evt.getValue();
      if (context.document2 != null) {
         context.pageList = evt.getDockState();
         context.document = evt.getStation();
         if (context.document2.usesPrimaryState()) {
            context.display(MainToolBar.documentAreaHint);
            if (flag != 0) {
               context.display(MainToolBar.documentAreaTitle);
            }
         } else {
            context.display(MainToolBar.documentAreaTitle);
         }
         context.setButtonsEnabled(true);
         // Without the external runner, the OCR button keeps its state. With it, the button is
         // enabled only for a document that is neither locked nor processed.
         if (!ExternalRunner.isEnabled()) {
            return;
         }
         context.ocrButton.setEnabled(!context.document2.isLocked() && !context.document2.isProcessed());
         if (flag == 0) {
            return;
         }
      }
      context.pageList = null;
      context.document = null;
      context.setButtonsEnabled(false);
   }

   @Override
   public void handle(ContextSourceEvent evt) {
      if (evt.getValue().isReady()) {
         context.user = evt.getValue().getSettings();
         if (MainToolBar.activeFlag == 0) {
            return;
         }
      }
      // This is an identity check, so the settings are cleared only when the event carries the
      // exact instance now held.
      if (context.user == evt.getValue().getSettings()) {
         context.user = null;
      }
   }

   @Override
   public void handle(IndexedReportViewEvent evt) {
      context.pageIndexes.put((ReportView) evt.getValue(), evt.getIndex());
   }

   SessionEventHandler2(MainToolBar context, SessionEventHandler2 unused) {
      this(context);
   }
}
