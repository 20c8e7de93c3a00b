/*
 * Callback for rendering the selected page, reached through PageSelectionListener._access$1. Every
 * path clears the rendering flag. On start it sets the page from the event index, rebuilds the
 * page view, runs any pending task once, then repaints.
 */
package com.privavik.quablo;

class ViewUpdateCallback implements TaskCallback {

    final PageSelectionListener owner;

    private final IndexedReportViewEvent event;

    ViewUpdateCallback(final PageSelectionListener owner,
        final IndexedReportViewEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onDone() {
        // Clearing rendering on both done and failure means a failed render never leaves the flag
        // set.
        PageSelectionListener._access$1(owner)
                .rendering = false;

    }

    @Override
    public void onFailure(Exception cause) {
        PageSelectionListener._access$1(owner)
                .rendering = false;
    }

    @Override
    public void onStart() {
        // The page is set before the rebuild so rebuildPageView works on the new index.
        PageSelectionListener._access$1(owner)
                .setCurrentPage(event.getIndex());
        PageSelectionListener._access$1(owner)
                .rebuildPageView();

        // The pending task is run and then cleared, so it runs at most once.
        if (PageSelectionListener._access$1(owner).pendingTask != null) {
            PageSelectionListener._access$1(owner).pendingTask.run();
            PageSelectionListener._access$1(owner).pendingTask = null;
        }

        PageSelectionListener._access$1(owner).repaint();

        PageSelectionListener._access$1(owner)
                .rendering = false;
    }

}
