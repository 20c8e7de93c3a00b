/*
 * Keeps a dock title bar's close button in line with docking. On each hierarchy change it records
 * whether the dockable now has a dock parent, enables closing only in that case, and repaints the
 * bar.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.event.DockHierarchyEvent;
import bibliothek.gui.dock.event.DockHierarchyListener;

class DockParentListener implements DockHierarchyListener {
    final DockTitleBar owner;
    private final Dockable dockable;

    DockParentListener(DockTitleBar dockOwner, Dockable d) {
        owner = dockOwner;
        dockable = d;
    }

    /**
     * Controller changes need no handling here.
     */
    @Override
    public void controllerChanged(DockHierarchyEvent dockHierarchyEvent) {
    }

    @Override
    public void hierarchyChanged(DockHierarchyEvent dockHierarchyEvent) {
        owner.hasParent = dockable.getDockParent() != null;
        owner.closeButton.setEnabled(owner.hasParent);
        owner.repaint();
    }
}
