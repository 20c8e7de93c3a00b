/*
 * Resets the main window layout. It rebuilds the layout, docks the open dockable on the left with
 * 0.2, docks the guide dockable on the right by default, clears the guide panel's task panes and
 * closes the outline dockable later.
 */
package com.privavik.quablo;

class ReloadTask2 implements Runnable {
    final MainController owner;

    ReloadTask2(MainController guiController) {
        owner = guiController;
    }

    @Override
    public void run() {
        owner.rebuildLayout();
        DockLayout.dockLeft(owner.openDockable, 0.2);
        DockLayout.dockRightDefault(owner.guideDockable);
        owner.guidePanel.clearTaskPanes();
        owner.closeLater(owner.outlineDockable);
    }
}
