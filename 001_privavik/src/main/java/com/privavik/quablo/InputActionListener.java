/*
 * On each action, sends a RotatedPageSpec through the owner's event bus. It carries the
 * controller's current document and CommandKind.IN.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputActionListener implements ActionListener {

   final MenuOwner menuOwner;

   InputActionListener(MenuOwner menuOwner) {
      this.menuOwner = menuOwner;
   }

   @Override public void actionPerformed(ActionEvent evt) {
      menuOwner.eventBus.dispatchAll(new RotatedPageSpec(menuOwner.controller.getDocument(), CommandKind.IN));
   }
}
