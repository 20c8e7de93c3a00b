/*
 * Wraps a recognition button in a named Swing action whose every activation calls that button's
 * runRecognition.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegateAction extends AbstractAction {
   final RecognitionPopupButton owner;

   DelegateAction(RecognitionPopupButton r, String s) {
      super(s);
      this.owner = r;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      this.owner.runRecognition();
   }
}
