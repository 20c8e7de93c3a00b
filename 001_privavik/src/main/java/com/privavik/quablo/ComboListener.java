package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies all settings of the panel registered under the selector's current item, then disables
 * both action buttons until something else turns them on.
 */
class ComboListener implements ActionListener {
  final WorkspacePanel panel;

  ComboListener(WorkspacePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // A selected item with no registered panel does nothing and leaves both buttons as they were.
    if (panel.panelsByName.get(panel.selector.getSelectedItem())
        != null) {
      panel.panelsByName.get(panel.selector.getSelectedItem())
          .applyAll();
      panel.primaryButton.setEnabled(false);
      panel.secondaryButton.setEnabled(false);
    }
  }
}
