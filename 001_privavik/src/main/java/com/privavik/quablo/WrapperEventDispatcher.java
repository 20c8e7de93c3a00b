package com.privavik.quablo;

final class WrapperEventDispatcher extends EventDispatcher3<WrapperEvent> {

    @Override
    public void dispatch(EventDispatcher dispatcher, WrapperEvent value) {
        dispatcher.handle(value);
    }
}
