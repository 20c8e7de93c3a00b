/*
 * On every change event, sets the owner's enabled menu item from UiHelper.getFlagThree(), whatever
 * the event's source.
 */
package com.privavik.quablo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckBoxSyncListener implements ChangeListener {

   final ZoomOwner menuBar;

   CheckBoxSyncListener(ZoomOwner menuBar) {
      this.menuBar = menuBar;
   }

   @Override public void stateChanged(ChangeEvent evt) {
      menuBar.enabledItem.setSelected(UiHelper.getFlagThree());
   }

}
