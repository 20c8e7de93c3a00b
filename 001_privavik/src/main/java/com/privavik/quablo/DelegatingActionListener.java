package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates the action to its owner.
 */
class DelegatingActionListener implements ActionListener {

  /** The owner. */
  final PanelOwner owner;

  /**
   * Instantiates a new delegating action listener.
   *
   * @param owner the owner
   */
  DelegatingActionListener(
      PanelOwner owner) {
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   *
   * @see java.awt.event.ActionListener#
   * actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent ex) {
    owner.performAction();
  }
}
