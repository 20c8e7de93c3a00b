package com.privavik.quablo;

/**
 * Forwards file events to the view listener.
 *
 */
final class ViewVisitor extends ListenerListVisitor<FileEvent> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispatch(ViewEventListener listener, FileEvent event) {
        listener.handle(event);
    }
}
