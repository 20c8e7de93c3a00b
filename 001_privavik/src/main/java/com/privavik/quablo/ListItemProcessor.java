package com.privavik.quablo;

import java.util.List;

/** Handles structured content, such as text lines, to group it
 * into logical area.
 */
public abstract class ListItemProcessor<E extends PdfDocumentEvent<?>>
        implements RelationListener<E, ActionHandler2> {

    /** Passes each of the argument items, with the event, to the item handler.
     * @param event the document source.
     * @param items the items to handle.
     */
    @Override
    public void dispatch(final E event, final List<ActionHandler2> items) {
        for (ActionHandler2 l : items) {
            this.dispatch(l, event);
        }
    }
}
