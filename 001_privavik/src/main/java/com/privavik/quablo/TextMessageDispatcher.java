/*
 * Routes a TextMessage to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

final class TextMessageDispatcher extends EventDispatcher3<TextMessage> {
    @Override
    public void dispatch(EventDispatcher dispatcher, TextMessage m) {
        dispatcher.handle(m);
    }
}
