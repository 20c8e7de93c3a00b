/*
 * Routes a GridResult to the GridResult overload of the listener's handle method.
 */
package com.privavik.quablo;

/**
 * Strategy for {@code GridResult}.
 */
final class GridResultDispatch extends EventDispatcher3<GridResult> {

    @Override
    public void dispatch(final EventDispatcher eventListener,
            final GridResult event) {
        eventListener.handle(event);
    }
}
