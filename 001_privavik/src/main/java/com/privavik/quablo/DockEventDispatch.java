/*
 * Routes a DockEvent to the DockEvent overload of the listener's handle method.
 */
package com.privavik.quablo;

/**
 * Strategy for {@code DockEvent}.
 */
final class DockEventDispatch extends ListItemProcessor<DockEvent> {

    @Override
    public void dispatch(final ActionHandler2 eventListener,
            final DockEvent event) {
        eventListener.handle(event);
    }
}
