/*
 * Calls updateUI on the panel's content panel when run.
 */
package com.privavik.quablo;

class UpdateUiTask implements Runnable {

  final TableOwner2 panel;

  UpdateUiTask(TableOwner2 panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    panel.contentPanel.updateUI();
  }
}
