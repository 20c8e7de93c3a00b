/*
 * Runnable that puts a two-entry action source on a dockable, so the dock framework offers the
 * given action and the hide-all action there; the work happens only when the caller runs the task.
 */
package com.privavik.quablo;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

class ActionOffersSetter implements Runnable {
    final MainController mainWindow;
    private final DefaultDockable dockable;
    private final SimpleButtonAction action;
    private final SimpleButtonAction hideAllAction;

    ActionOffersSetter(MainController mainWindow, DefaultDockable dockable, SimpleButtonAction action, SimpleButtonAction hideAllAction) {
        this.mainWindow = mainWindow;
        this.dockable = dockable;
        this.action = action;
        this.hideAllAction = hideAllAction;
    }

    @Override
    public void run() {
        // Array order is the order the actions are offered: the given action first, then
        // hideAllAction.
        this.dockable.setActionOffers(new DefaultDockActionSource(new DockAction[]{this.action, this.hideAllAction}));
    }
}
