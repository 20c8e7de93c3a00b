/*
 * Dispatches an ItemArrayHolder to a ViewEventListener through its matching handle overload.
 */
package com.privavik.quablo;

final class SegmentWriter extends ListenerListVisitor<ItemArrayHolder> {

    @Override
    public void dispatch(final ViewEventListener target, final ItemArrayHolder event) {
        target.handle(event);
    }
}
