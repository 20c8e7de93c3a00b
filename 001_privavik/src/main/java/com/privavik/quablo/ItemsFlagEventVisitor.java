/*
 * Forwards each ItemsFlagEvent to the given listener's handle overload for that event type.
 */
package com.privavik.quablo;

final class ItemsFlagEventVisitor
        extends ListenerListVisitor<ItemsFlagEvent> {

    @Override
    public void dispatch(ViewEventListener h, ItemsFlagEvent message) {
        h.handle(message);
    }

}
