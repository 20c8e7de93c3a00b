package com.privavik.quablo;

import bibliothek.gui.Dockable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts dragging a dockable and disables the title bar's close button.
 */
class DockableDragListener implements ActionListener {
	
	private final Dockable dockable;
	
	/**
	 * Instantiates a new dockable drag listener.
	 *
	 * @param titleBarParam the title bar
	 * @param dockItem the dockable item
	 */
	DockableDragListener(DockTitleBar titleBarParam, Dockable dockItem) {
        titleBar = titleBarParam;
        dockable = dockItem;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dockable.getDockParent() != null) {
            dockable.getDockParent().drag(dockable);
        }

        titleBar.hasParent = false;
        titleBar.closeButton.setEnabled(false);
        titleBar.repaint();
    }
    final DockTitleBar titleBar;
}
