/*
 * When run, shows the next hint from RandomHintProvider in the panel's tip label and refreshes the
 * content panel's UI.
 */
package com.privavik.quablo;

class StatusRefreshTask implements Runnable {

   final MouseClickHandler owner;

   StatusRefreshTask(MouseClickHandler owner) {
      this.owner = owner;
   }

   @Override public void run() {
      owner.panel.tipLabel.setText(RandomHintProvider.nextHint());
      owner.panel.contentPanel.updateUI();
   }

}
