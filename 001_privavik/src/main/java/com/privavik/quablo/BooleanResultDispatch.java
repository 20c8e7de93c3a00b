/*
 * Routes a BooleanResult to the BooleanResult overload of the listener's handle method.
 */
package com.privavik.quablo;

/**
 * Strategy for {@code BooleanResult}.
 */
final class BooleanResultDispatch extends EventDispatcher3<BooleanResult> {

    @Override
    public void dispatch(final EventDispatcher eventListener,
            final BooleanResult event) {
        eventListener.handle(event);
    }
}
