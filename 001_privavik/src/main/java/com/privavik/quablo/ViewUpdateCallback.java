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
        PageSelectionListener.getHost(owner)
                .busy = false;

    }

    @Override
    public void onFailure(Exception cause) {
        PageSelectionListener.getHost(owner)
                .busy = false;
    }

    @Override
    public void onStart() {
        PageSelectionListener.getHost(owner)
                .setCurrentPage(event.getIndex());
        PageSelectionListener.getHost(owner)
                .reloadPages();

        if (PageSelectionListener.getHost(owner).pendingTask != null) {
            PageSelectionListener.getHost(owner).pendingTask.run();
            PageSelectionListener.getHost(owner).pendingTask = null;
        }

        PageSelectionListener.getHost(owner).repaint();

        PageSelectionListener.getHost(owner)
                .busy = false;
    }

}
