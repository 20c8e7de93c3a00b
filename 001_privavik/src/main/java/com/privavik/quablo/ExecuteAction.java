/*
 * Swing action that, when fired, builds a DataSubmitTask from itself, the workspace and the
 * page-spec table, and passes it to the controller's execute method.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteAction extends AbstractAction {

   final ActionMenu menu;
   private final Controller executor;
   private final PdfWorkspace workspace;
   /**
    * Passed on as held; no copy is made here.
    */
   private final PageSpec[][] data;

   ExecuteAction(ActionMenu menu, String label, Controller executor, PdfWorkspace workspace, PageSpec[][] data) {
      super(label);
      this.menu = menu;
      this.executor = executor;
      this.workspace = workspace;
      this.data = data;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      executor.execute(new DataSubmitTask(this, workspace, data));
   }
}
