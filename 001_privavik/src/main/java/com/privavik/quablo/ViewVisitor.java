package com.privavik.quablo;

/**
 * Forwards file events to the view listener.
 *
 */
final class ViewVisitor extends ViewEventVisitor<FileEvent> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void visit(ViewEventListener listener, FileEvent event) {
        listener.handle(event);
    }
}
