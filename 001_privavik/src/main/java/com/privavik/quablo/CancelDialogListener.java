/*
 * Cancels a RangeDialog: reports FALSE through the dialog's result callback, then disposes the
 * dialog window.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDialogListener implements ActionListener {

  final RangeDialog panel;

  CancelDialogListener(RangeDialog panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.resultCallback.setValue(Boolean.FALSE);
    panel.dispose();
  }
}
