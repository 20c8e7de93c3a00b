/*
 * Routes a LoadResultEvent to the dispatcher's handle overload for that event type.
 */
package com.privavik.quablo;

final class LoadResultWriter extends EventDispatcher3<LoadResultEvent> {
    @Override
    public void dispatch(final EventDispatcher dispatcher, final LoadResultEvent value) {
        dispatcher.handle(value);
    }
}
