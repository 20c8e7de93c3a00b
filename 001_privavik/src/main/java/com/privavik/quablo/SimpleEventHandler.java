/*
 * Forwards a TableRequest unchanged to the target's single-argument handle overload.
 */
package com.privavik.quablo;

final class SimpleEventHandler extends EventDispatcher3<TableRequest> {

    @Override
    public void dispatch(final EventDispatcher target,
            final TableRequest message) {
        target.handle(message);
    }
}
