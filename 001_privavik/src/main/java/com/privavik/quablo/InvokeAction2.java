package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InvokeAction2 extends AbstractAction {
    final RefreshOwner owner;

    InvokeAction2(RefreshOwner owner, String text) {
      super(text);
      this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      RefreshOwner.getPopup(owner).showPopup();
    }
  }
