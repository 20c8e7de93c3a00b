/*
 * Forwards each BooleanContext event to the handler's matching handle overload, without filtering.
 */
package com.privavik.quablo;

/**
 * Processor implementation dispatching BooleanContext events.
 */
final class ComponentEventDispatcher extends ListItemProcessor<BooleanContext> {
    @Override
    public void dispatch(ActionHandler2 handler,
            BooleanContext event) {
        handler.handle(event);
    }
}
