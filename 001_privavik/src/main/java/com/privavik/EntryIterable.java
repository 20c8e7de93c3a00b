/*
 * Iterable view over an EdgeNode's outgoing edges; each iterator is an EntryIterator over outEdges
 * that also updates incoming edges on removal.
 */
package com.privavik;

import java.util.Iterator;

final class EntryIterable implements Iterable {
    final EdgeNode owner;

    private EntryIterable(EdgeNode owner) {
        this.owner = owner;
    }

    public Iterator iterator() {
        Iterator it = owner.outEdges.iterator();
        return new EntryIterator(this, it, null);
    }

    /**
     * The extra argument is ignored; it only gives package code a route to the private
     * constructor.
     */
    EntryIterable(EdgeNode owner, EntryIterable unused) {
        this(owner);
    }

    /**
     * Lets EntryIterator reach the owning node.
     */
    static EdgeNode ownerOf(EntryIterable iterable) {
        return iterable.owner;
    }

}
