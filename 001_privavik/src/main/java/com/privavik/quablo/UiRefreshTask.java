/*
 * Runnable that refreshes the file tree's UI delegate from the current look and feel; as Swing
 * work it belongs on the event dispatch thread.
 */
package com.privavik.quablo;

class UiRefreshTask implements Runnable {
    final FileTreePanel panel;

    UiRefreshTask(FileTreePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.tree.updateUI();
    }
}
