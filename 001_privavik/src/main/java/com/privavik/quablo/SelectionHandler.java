/*
 * Handles report-view array events for one DocumentPanel. It calls onRowsChanged with the event's
 * indices when the array is null or empty, or when the array contains the panel's current
 * document. When guardFlag is clear, it stops after the first match, so duplicate entries still
 * cause only one call.
 */
package com.privavik.quablo;

final class SelectionHandler extends EmptyEventVisitor {

   private final DocumentPanel target;

   public SelectionHandler(DocumentPanel target) {
      this.target = target;
   }

   @Override public void handle(ReportViewArrayEvent evt) {
      int flag = DocumentPanel.guardFlag;
      ReportView currentNd = target.getDocument();
      ReportView[] nodes = evt.getValue();
      if (nodes == null || nodes.length == 0) {
         target.onRowsChanged(evt.getIndices());
         if (flag == 0) {
            return;
         }
      }
      // with the flag set, the first element is checked before the bound
      boolean skipCheck = flag != 0;
      for (int i = 0; skipCheck || i < nodes.length; i++) {
         skipCheck = false;
         if (nodes[i].equals(currentNd)) {
            target.onRowsChanged(evt.getIndices());
            if (flag == 0) {
               break;
            }
         }
      }
   }
}
