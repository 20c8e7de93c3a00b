package com.privavik.quablo;

final class ItemsFlagEventVisitor
        extends ViewListenerVisitor<ItemsFlagEvent> {

    @Override
    public void visit(ViewEventListener h, ItemsFlagEvent message) {
        h.handleItemsFlag(message);
    }

}
