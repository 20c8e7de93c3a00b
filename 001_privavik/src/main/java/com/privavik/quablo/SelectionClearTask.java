package com.privavik.quablo;

class SelectionClearTask implements Runnable {
    final SelectionPanel owner;

    SelectionClearTask(SelectionPanel panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        SelectionPanel.accessOwner(this.owner).view.clearSelection();
    }
}
