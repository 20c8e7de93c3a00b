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
        DockStation dockParent = menuBar.view.getDockable().getDockParent();
        if (dockParent != null) {
            dockParent.setFrontDockable(menuBar.view.getDockable());
            if (MainController.mode == 0) {
                return;
            }
        }
        DockLayout.dockTo(menuBar.view.getDockable(), DockPosition.WEST, (double) 0.25F);
    }
    
}
