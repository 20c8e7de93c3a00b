package com.privavik.quablo;

final class SegmentWriter extends ViewEventDispatcher<ItemArrayHolder> {

    @Override
    public void write(final ViewEventListener target, final ItemArrayHolder event) {
        target.handleItems(event);
    }
}
