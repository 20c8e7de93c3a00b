/*
 * Swing action that calls compose on the popup button owner's context each time it fires; the
 * event is not used.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InvokeAction2 extends AbstractAction {
    final PopupButton owner;

    InvokeAction2(PopupButton owner, String text) {
      super(text);
      this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      owner.context.compose();
    }
  }
