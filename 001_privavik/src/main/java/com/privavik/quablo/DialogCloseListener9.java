package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the owning dialog, opening the loader panel first if the status
 * check passes.
 */
class DialogCloseListener9 implements ActionListener {

  /** The owner. */
  final DialogOwner owner;

  /**
   * Instantiates a new dialog close listener9.
   *
   * @param owner the owner
   */
  DialogCloseListener9(DialogOwner owner) {
    this.owner = owner;
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ActionListener
   * #actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent ex) {
    if (owner.checkStatus()) {
      new LoaderPanel(owner.callback).setVisible(true);
    }
    owner.dispose();
  }
}
