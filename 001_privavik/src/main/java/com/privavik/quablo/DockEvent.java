package com.privavik.quablo;

import bibliothek.gui.Dockable;

/**
 * Event about a report view with its dock state, station and dockable.
 */
public final class DockEvent extends PdfDocumentEvent<ReportView> {
    private final Switchable station;
    private final Sizable dockState;
    private final Dockable dockable;
    /**
     * Creates a new DockEvent.
     *
     * @param source    report view
     * @param panel     dock state
     * @param station   station
     * @param dockable  dockable
     */
    public DockEvent(ReportView source, Sizable panel, Switchable station, Dockable dockable) {
        super(source);
        this.dockState = panel;
        this.station = station;
        this.dockable = dockable;
    }

    public Switchable getStation() {
        return station;
    }

    public Sizable getDockState() {
        return dockState;
    }

    public Dockable getDockable() {
        return dockable;
    }
}
