/*
 * Rebuilds the layout of the view that belongs to the owner of a deferred action listener when the
 * task runs.
 */
package com.privavik.quablo;

class RepaintTask2 implements Runnable {
  final DeferredActionListener owner;

  RepaintTask2(DeferredActionListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DeferredActionListener.getOwner(owner).view.rebuildLayout();
  }
}
