package com.privavik.quablo;

import bibliothek.gui.Dockable;

import java.util.Iterator;
import java.util.Map;

class CloseAllTask implements Runnable {
    final GridRefreshListener listener;

    CloseAllTask(GridRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        for (Iterator<Map.Entry<ReportView, Dockable>> iterator =
                GridRefreshListener.getController(listener).dockablesByKey.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<ReportView, Dockable> entry = iterator.next();
            final Dockable d = entry.getValue();
            DockUtil.handleFor(d).setContent(null);
            iterator.remove();
            DockUtil.handleFor(d).unbind();
            DockUtil.setController(entry.getValue(), GridRefreshListener.getController(listener).dockController);
        }
        GridRefreshListener.getController(listener).eventBus.dispatchAll(new DockEvent(null, null, null, null));
        GridRefreshListener.getController(listener).getContentPane().requestFocusInWindow();
        GridRefreshListener.getController(listener).dockablesByKey.clear();
    }
}
