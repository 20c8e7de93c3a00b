/*
 * Forwards an ErrorDetailsEvent to the dispatcher's matching handle overload.
 */
package com.privavik.quablo;

final class WrapperEventDispatcher extends EventDispatcher3<ErrorDetailsEvent> {

    @Override
    public void dispatch(EventDispatcher dispatcher, ErrorDetailsEvent value) {
        dispatcher.handle(value);
    }
}
