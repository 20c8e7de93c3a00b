package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fit width command.
 */
class FitWidthListener implements ActionListener {

  /** The owner. */
  final MenuOwner owner;

  /**
   * Instantiates a new fit width listener.
   *
   * @param owner the owner
   */
  FitWidthListener(MenuOwner owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.eventBus.dispatchAll(
        new RotatedPageSpec(
          owner.controller.getDocument(),
          CommandKind.FIT_WIDTH));
    owner.controller.refreshUi();
  }
}
