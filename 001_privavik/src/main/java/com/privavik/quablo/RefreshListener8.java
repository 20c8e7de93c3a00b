/*
 * On each action, toggles the toolbar's document and then sets it active; with no document the
 * click does nothing.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener8 implements ActionListener {

  final MainToolBar context;

  RefreshListener8(MainToolBar context) {
    this.context=context;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (context.document != null) {
      context.document.toggle();
      context.document.setActive(true);
    }
  }
}
