package com.privavik.quablo;

import java.util.List;

/** Handles structured content, such as text lines, to group it
 * into logical area.
 */
public abstract class ListItemProcessor<E extends PdfDocumentEvent<?>>
        implements RelationListener<E, ListItem> {

    /** Passes each of the argument items, with the event, to the item handler.
     * @param event the document source.
     * @param items the items to handle.
     */
    @Override
    public void process(final E event, final List<ListItem> items) {
        for (ListItem l : items) {
            this.handleItem(l, event);
        }
    }
}
