/*
 * Runnable that clears the selection of the tree in the owner's panel when run.
 */
package com.privavik.quablo;

class SelectionClearTask implements Runnable {
    final TreeKeyAdapter owner;

    SelectionClearTask(TreeKeyAdapter panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        this.owner.panel.tree.clearSelection();
    }
}
