/*
 * Routes a BooleanValue3 event to the listener's handle overload for that type.
 */
package com.privavik.quablo;

final class BooleanValue3Visitor extends ListenerListVisitor<BooleanValue3> {

    @Override
    public void dispatch(ViewEventListener listener, BooleanValue3 event) {
        listener.handle(event);
    }
}
