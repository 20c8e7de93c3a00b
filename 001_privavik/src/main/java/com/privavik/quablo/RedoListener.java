/*
 * On action, sends a REDO UndoStateEvent for the panel's active document through the controller's
 * dispatchAll; with no active document it does nothing.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RedoListener implements ActionListener {

  final ZoomOwner panel;

  RedoListener(ZoomOwner panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (panel.activeDoc != null) {
      UndoStateEvent event = new UndoStateEvent(UndoRedoAction.REDO, panel.activeDoc);
      panel.controller.dispatchAll(event);
    }
  }
}
