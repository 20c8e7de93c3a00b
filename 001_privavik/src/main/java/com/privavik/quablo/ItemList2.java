package com.privavik.quablo;

import java.util.Iterator;
import java.util.List;

/**
 * Cluster of {@link Document2} objects.
 *
 */
public final class ItemList2 implements Iterable<Document2> {

    private final NamedSet items;
    private final List<Document2> children;

    public ItemList2(NamedSet items, List<Document2> children) {
        super();
        this.items = items;
        this.children = children;
    }

    public Document2 getItem(int key) {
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
    public Iterator<Document2> iterator() {
        return children.iterator();
    }
}
