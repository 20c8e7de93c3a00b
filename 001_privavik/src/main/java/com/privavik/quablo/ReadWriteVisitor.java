package com.privavik.quablo;

/**
 * Forwards the event to the given dispatcher.
 *
 */
final class ReadWriteVisitor extends EventDispatcher3<IndexedEvent2> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispatch(EventDispatcher publisher, IndexedEvent2 event) {
        publisher.handle(event);
    }
}
