/*
 * Posts a BooleanSetting holding the checkbox's current selected state to the panel's event bus
 * whenever the action fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowFlagListener implements ActionListener {

  final WorkspacePanel panel;

  ShowFlagListener(WorkspacePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    BooleanSetting event = new BooleanSetting(panel.checkBox.isSelected());
    panel.eventBus.postAll(event);
  }
}
