/*
 * Routes a RunnableMessage to the dispatcher's handle overload for that type and does nothing
 * more.
 */
package com.privavik.quablo;

final class RunnableMessageDispatcher extends EventDispatcher3<RunnableMessage> {
    @Override
    public void dispatch(EventDispatcher dispatcher, RunnableMessage evt) {
        dispatcher.handle(evt);
    }
}
