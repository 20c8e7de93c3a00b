package com.privavik.quablo;

/**
 * Handler for {@link BooleanValue3} events that clears cached scroll panes and items.
 */
final class ResetHandler extends EmptyEventVisitor {

    /**
     * Component that receives the reset callbacks.
     */
    final TabbedResultPanel owner;

    /**
     * Constructor.
     *
     * @param owner Tabbed result panel that hosts the cached data.
     */
    ResetHandler(final TabbedResultPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final BooleanValue3 event) {
        owner.scrollPanes.clear();
        if (owner.currentItems != null) {
            owner.currentItems.clear();
        }
        owner.itemsByKey.clear();
        owner.currentKey = null;
    }
}
