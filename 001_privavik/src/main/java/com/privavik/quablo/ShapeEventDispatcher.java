package com.privavik.quablo;

/**
 * Processor class for ShapeEvents.
 */
final class ShapeEventDispatcher extends EventDispatcher3<ShapeEvent> {
    @Override
    public void dispatchTo(EventDispatcher invoker, ShapeEvent locationEvent) {
        invoker.handle(locationEvent);
    }
}
