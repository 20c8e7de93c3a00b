/*
 * Disposes the owning about dialog's licenseDialog2 each time an action fires, for example when a
 * close button is pressed.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
  final AboutDialog owner;

  CloseListener(AboutDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.licenseDialog2.dispose();
  }
}
