/*
 * Forwards each PageRequestEvent to the invoker's matching handle overload.
 */
package com.privavik.quablo;

/**
 * Processor class for ShapeEvents.
 */
final class ShapeEventDispatcher extends EventDispatcher3<PageRequestEvent> {
    @Override
    public void dispatch(EventDispatcher invoker, PageRequestEvent locationEvent) {
        invoker.handle(locationEvent);
    }
}
