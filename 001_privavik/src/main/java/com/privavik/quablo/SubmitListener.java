/*
 * On each action, sends a RuleEvent through the popup's action sink, pairing its current document
 * with ValueRule.getDefault().
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitListener implements ActionListener {

   final ExportPopupButton popup;

   SubmitListener(ExportPopupButton popup) {
      this.popup = popup;
   }
   @Override
   public void actionPerformed(ActionEvent event) {
      popup.actionSink.dispatchAll(new RuleEvent(popup.documentContext.getDocument(), ValueRule.getDefault()));
   }
}
