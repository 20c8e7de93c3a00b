/*
 * Drops a dockable into the shared split station. It looks for an existing dockable that sits low
 * and short at the bottom edge and reuses that dockable's path, so the new one lands beside it. If
 * none qualifies, the dockable goes into a new bottom area sized by the given fraction.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.station.split.SplitDockPathProperty;
import bibliothek.gui.dock.station.split.SplitDockProperty;

/**
 * Drops a dockable into the split station, below an existing bottom panel if
 * there is one.
 */
class DockDropTask implements Runnable {

    // ----------- //
    // Constructor //
    // ----------- //
    /**
     * @param target dockable to drop
     * @param size panel size
     */
    DockDropTask(final double size, final Dockable target) {
        this.size = size;
        dockable = target;
    }
    // -------- //
    // Dispatch //
    // -------- //
    @Override
    public void run() {
        final boolean debug = TitledModalDialog.allowWide;
        SplitDockPathProperty property = null;
        final int count = DockLayout.splitStation.getDockableCount();
        // When TitledModalDialog.allowWide is set the search is skipped, and a new bottom location
        // is always used.
        for (int i = 0; debug ? false : i < count; i++) {
            final SplitDockProperty p = DockLayout.splitStation.getDockablePathProperty(
                    DockLayout.splitStation.getDockable(i)).toLocation();
            // Location values are fractions of the station: a match is not at the top, ends at the
            // bottom within 0.01, and is under 0.4 high. For example, y 0.7 and height 0.3 end at
            // 1.0 and match, while y 0.5 and height 0.5 fail on height.
            if (p.getY() != 0D && Math.abs(p.getY() +
                    p.getHeight() - 1D) < 0.01D && p.getHeight() < 0.4D) {
                property = DockLayout.splitStation.getDockablePathProperty(
                        DockLayout.splitStation.getDockable(i));
                break;
            }
        }
        if (property == null) {
            property = new SplitDockPathProperty();
            // size is passed as the fraction of the station for the new bottom area.
            property.add(SplitDockPathProperty.Location.BOTTOM, size, -1L);
        }
        DockLayout.splitStation.drop(dockable, property);
    }
    // ---------- //
    // Attributes //
    // ---------- //
    private final double size;
    private final Dockable dockable;
}
