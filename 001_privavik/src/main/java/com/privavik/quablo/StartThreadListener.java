/*
 * On each action, starts a new ShutdownThread that is given this listener, so every click launches
 * a separate thread.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartThreadListener implements ActionListener {

  final AboutDialog aboutDialog;

  StartThreadListener(final AboutDialog aboutDialog) {
    super();
    this.aboutDialog = aboutDialog;
  }

  @Override public void actionPerformed(final ActionEvent e) {
    new ShutdownThread(this).start();
  }
}
