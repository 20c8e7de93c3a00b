/*
 * On each action, passes the current selected state of the menu owner's statusBarItem to
 * UiHelper.setFlagTwo.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleListener implements ActionListener {

  final ZoomOwner mainMenuBar;

  ToggleListener(final ZoomOwner mainMenuBar) {
    super();
    this.mainMenuBar = mainMenuBar;
  }

  @Override public void actionPerformed(final ActionEvent actionEv) {
    UiHelper.setFlagTwo(mainMenuBar.statusBarItem.isSelected());
  }
}
