/*
 * Keeps a CellTablePanel in step with docking and data events. It tracks the current secondary
 * dockable, enables the panel only when that dockable's report view has a grid, and shows the
 * view's key.
 */
package com.privavik.quablo;

/**
 * Listener for data change.
 * @see #handle(DockEvent)
 * @see #handle(IndexedReportViewEvent)
 * @see #handle(ArrayValue)
 */
final class CellUpdateListener extends NoOpVisitor {

    // -------- //
    // Dispatch //
    // -------- //
    @Override
    public void handle(
            final ArrayValue event) {
        // Any ArrayValue event resets the owner's state to false with no key.
        owner.setStateAndKey(false, null);
    }

    @Override
    public void handle(final DockEvent event) {
        // Acts only when the dockable actually changes, so repeated events for the same dockable
        // skip the UI refresh.
        if (owner.secondaryDockable != event.getDockable()) {
            owner.secondaryDockable = event.getDockable();
            final ReportView v = event.getValue();
            if (v == null) {
                owner.enabled = false;
                owner.showKey(null);
            }
            else {
                // The panel is enabled only if the view has a grid; a nonzero mode then overrides
                // this and disables the panel.
                owner.enabled = v.getGrid() != null;
                owner.showKey(v);
                if (MainController.mode != 0) {
                    owner.enabled = false;
                    owner.showKey(null);
                }
            }
            owner.updateUI();
        }
    }

    @Override
    public void handle(final IndexedReportViewEvent event) {
        // Index events are ignored while the panel is disabled, so the shown key stays the one set
        // by the last dock change.
        if (owner.enabled) {
            owner.showKey(event.getValue());
        }
    }

    /**
     * @param owner owner
     */
    private CellUpdateListener(final CellTablePanel owner) {
        this.owner = owner;
    }

    /**
     * The second argument is not used; this constructor only delegates to the private one.
     */
    CellUpdateListener(final CellTablePanel owner, final CellUpdateListener unused) {
        this(owner);
    }
    final CellTablePanel owner;
}
