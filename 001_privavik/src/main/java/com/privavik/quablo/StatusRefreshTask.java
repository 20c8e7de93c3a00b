package com.privavik.quablo;

class StatusRefreshTask implements Runnable {

   final StatusUpdater owner;

   StatusRefreshTask(StatusUpdater owner) {
      this.owner = owner;
   }

   @Override public void run() {
      StatusUpdater.getPanel(owner).statusLabel.setText(RandomHintProvider.nextHint());
      StatusUpdater.getPanel(owner).statusPanel.updateUI();
   }

}
