package com.privavik.quablo;

import java.util.Arrays;

/**
 * Event that indicates that single or multiple items should be selected within
 * an application-level scope.
 */
public final class ItemsRequest extends ApplicationEvent<SelectionScope> {

    /**
     * Creates a new instance.
     * @param scope context for selection
     * @param source source of this event
     * @param items items to select
     */
    public ItemsRequest(final SelectionScope scope, final ValueRule source,
            final ReportView... items) {
        super(scope);
        this.items = items;
        this.source = source;
        selected = -1;
    }
    // ---------- //
    // Properties //
    // ---------- //
    /**
     * @return copy of the items
     */
    public ReportView[] getItems() {
        return Arrays.copyOf(items, items.length);
    }

    /**
     * @return source of this event
     */
    public ValueRule getSource() {
        return source;
    }

    /**
     * @return index of selected item
     */
    public int getSelected() {
        return selected;
    }

    /**
     * Sets the selected index.
     * @param selected selected index
     */
    public void setSelected(final int selected) {
        this.selected = selected;
    }

    private final ValueRule source;
    /**
     * Items to select.
     */
    private final ReportView[] items;
    /**
     * Selected index, {@code -1} until set.
     */
    private int selected;
}
