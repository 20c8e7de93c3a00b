package com.privavik.quablo;

/**
 * Visitor used to dispatch {@link BooleanValue4} instances.
 */
final class ElementWriter extends EventDispatcher3<BooleanValue4> {

    @Override
    public void dispatch(final EventDispatcher target, final BooleanValue4 event) {
        target.handle(event);
    }
}
