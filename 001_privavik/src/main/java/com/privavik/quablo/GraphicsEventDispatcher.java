/*
 * Forwards each RuleEvent to the handler's matching handle overload.
 */
package com.privavik.quablo;

/**
 * Processor for GraphicsEvents.
 */
final class GraphicsEventDispatcher extends EventDispatcher3<RuleEvent> {
    @Override
    public void dispatch(EventDispatcher handler, RuleEvent event) {
        handler.handle(event);
    }
}
