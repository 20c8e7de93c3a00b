/*
 * Adds a selectable check action to a dockable's local action offers when run. If the dockable
 * already offers a DefaultDockActionSource, the action is appended to it. Otherwise a new source
 * holding only this action is installed as the dockable's offers.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;

/**
 * Add selected action to dockable.
 */
class AddActionTask implements Runnable {

    // ----------- //
    // Constructor //
    // ----------- //
    /**
     * @param parent main window
     * @param target wrapped component
     * @param action action to add
     */
    AddActionTask(final MainController parent,
                  final DefaultDockable target,
                  final SimpleSelectableAction.Check action) {
        window = parent;
        dockable = target;
        this.action = action;
    }

    @Override
    public void run() {
        // Only a DefaultDockActionSource supports add, so any other DockActionSource, or none at
        // all, leads to the replacement below.
        final DockActionSource possible = dockable.getLocalActionOffers();
        if (possible != null && possible instanceof DefaultDockActionSource) {
            ((DefaultDockActionSource) possible).add(new DockAction[]{action});
            // With mode 0 the append is final; with any other mode, control falls through and the
            // offers are replaced by a source holding just this action.
            if (MainController.mode == 0) return;
        }
        dockable.setActionOffers(new DefaultDockActionSource(
                new DockAction[]{action}));
    }

    private final SimpleSelectableAction.Check action;
    final MainController window;
    private final DefaultDockable dockable;
}
