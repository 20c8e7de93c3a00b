/*
 * Attaches itself recursively. Each added dockable that is itself a DockStation gets a new
 * listener for the same window. As a result, a selection change in any nested station clears the
 * window's menu selection.
 */
package com.privavik.quablo;

import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.event.DockStationAdapter;

/**
 * Dock station listener that follows nested stations and clears the menu selection.
 */
final class DockStationListener extends DockStationAdapter {
    final MainController window;

    DockStationListener(MainController window) {
        this.window = window;
    }

    public void dockableAdded(DockStation station, Dockable dockable) {
        // Plain dockables get no listener; only nested stations need to be followed.
        if (dockable instanceof DockStation) {
            ((DockStation) dockable)
                    .addDockStationListener(new DockStationListener(window));
        }
    }

    public void dockableSelected(DockStation station, Dockable oldPanel,
            Dockable newPanel) {
        window.menuBar.clearMenuSelection();
    }
}
