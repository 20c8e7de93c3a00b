/*
 * On each action, sends a RotatedPageSpec with the owner's active document and the FIT_PAGE
 * command kind to every listener of the owner's controller; the document is read at click time, so
 * it is whichever one is then active.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitPageListener
      implements ActionListener {
    final ZoomOwner owner;

    FitPageListener(ZoomOwner owner) {
      this.owner=owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      owner.controller.dispatchAll(
          new RotatedPageSpec(
              owner.activeDoc,
              CommandKind.FIT_PAGE));
    }
  }
