package com.privavik.quablo;

/**
 * Visitor that keeps the owner's value in sync with the received events.
 */
class CaretSyncHandler extends NoOpVisitor {

    /**
     * Owner panel.
     */
    final DockPanel owner;

    CaretSyncHandler(final DockPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final DockEvent event) {
        if (owner.secondaryDockable != event.getDockable()) {
            owner.secondaryDockable = event.getDockable();
        }
    }
}
