/*
 * Menu action that shows the export dockable. If it already sits in a dock station it is brought
 * to the front, and unless MainController.mode is zero it is then docked to the west side with
 * 0.25 as the size argument.
 */
package com.privavik.quablo;

import bibliothek.gui.DockStation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DockWestAction implements ActionListener {
    final ZoomOwner menuBar;

    DockWestAction(ZoomOwner menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DockStation dockParent = menuBar.view.getExportDockable().getDockParent();
        // A dockable with no parent is not docked anywhere, so it goes straight to the west
        // placement.
        if (dockParent != null) {
            dockParent.setFrontDockable(menuBar.view.getExportDockable());
            if (MainController.mode == 0) {
                return;
            }
        }
        DockLayout.dockTo(menuBar.view.getExportDockable(), DockPosition.WEST, (double) 0.25F);
    }
    
}
