/*
 * Closes every open document dockable tracked by the main controller. Each entry's panel is
 * detached from its document and its listeners, and the dockable is removed from its dock parent.
 * Afterwards a single all-null DockEvent is broadcast and focus returns to the content pane.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;

import java.util.Iterator;
import java.util.Map;

class CloseAllTask implements Runnable {
    final GridRefreshListener listener;

    CloseAllTask(GridRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Entries are removed through the iterator so the map can shrink while it is walked
        // without a ConcurrentModificationException.
        for (Iterator<Map.Entry<ReportView, DefaultDockable>> iterator =
                listener.mainController.dockablesByKey.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<ReportView, DefaultDockable> entry = iterator.next();
            final Dockable d = entry.getValue();
            DockUtil.findPanel(d).setDocument(null);
            iterator.remove();
            DockUtil.findPanel(d).unregisterListeners();
            DockUtil.removeFromParent(entry.getValue(), listener.mainController.dockController);
        }
        listener.mainController.eventBus.dispatchAll(new DockEvent(null, null, null, null));
        listener.mainController.getContentPane().requestFocusInWindow();
        listener.mainController.dockablesByKey.clear();
    }
}
