package com.privavik.quablo;

/**
 * Processor for GraphicsEvents.
 */
final class GraphicsEventDispatcher extends EventDispatcher3<GraphicsEvent> {
    @Override
    public void dispatchTo(EventDispatcher handler, GraphicsEvent event) {
        handler.handle(event);
    }
}
