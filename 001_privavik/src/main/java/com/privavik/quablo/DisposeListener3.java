/*
 * Action listener that closes the exception dialog by disposing it, releasing its native window
 * resources, whenever the bound action fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener3 implements ActionListener {
  final ExceptionDialog exceptionDialog;

  DisposeListener3(final ExceptionDialog exceptionDialog) {
    super();
    this.exceptionDialog = exceptionDialog;
  }

  @Override public void actionPerformed(final ActionEvent actionEvent) {
    exceptionDialog.dispose();
  }
}
