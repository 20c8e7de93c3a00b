/*
 * Stores a page number, callback, operation id and force flag, so a PageViewPanel.renderPage call
 * can be handed over as a Runnable. All of these values are fixed at construction.
 */
package com.privavik.quablo;

class ShowPageTask implements Runnable {

    final PageViewPanel panel;
    private final int pageToShow;
    private final TaskCallback callback;
    private final int operationId;
    private final boolean force;


    ShowPageTask(PageViewPanel panel, int pageToShow, TaskCallback callback,
            int operation, boolean force) {
        this.panel = panel;
        this.pageToShow = pageToShow;
        this.callback = callback;
        this.operationId = operation;
        this.force = force;
    }


    @Override
    public void run() {
        // The stored values are passed through unchanged.
        this.panel.renderPage(pageToShow, callback, operationId, force);
    }
}
