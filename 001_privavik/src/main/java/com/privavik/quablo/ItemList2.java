/*
 * Pairs a NamedSet with a list of ReportView children. The set supplies the title, count and
 * enabled state, and getItem and iteration read the list, so getCount need not match the list
 * size.
 */
package com.privavik.quablo;

import java.util.Iterator;
import java.util.List;

/**
 * Cluster of {@link ReportView} objects.
 *
 */
public final class ItemList2 implements Iterable<ReportView> {

    private final NamedSet items;
    private final List<ReportView> children;

    public ItemList2(NamedSet items, List<ReportView> children) {
        super();
        this.items = items;
        // The list is stored as given, so later changes made by the caller show through.
        this.children = children;
    }

    public ReportView getItem(int key) {
        return children.get(key);
    }

    public String getTitle() {
        return items.getName();
    }

    public int getCount() {
        return items.count();
    }

    public boolean isEnabled() {
        return items.isModified();
    }

    @Override
    public Iterator<ReportView> iterator() {
        return children.iterator();
    }
}
