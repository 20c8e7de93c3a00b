/*
 * Iterable view over an EdgeNode's incoming edges; each iteration goes to a RemovableEntryIterator
 * over inEdges, and ownerOf gives that iterator its owning node.
 */
package com.privavik;

import java.util.Iterator;

final class LinkIterable implements Iterable {
    final EdgeNode owner;

    private LinkIterable(EdgeNode owner) {
        this.owner = owner;
    }

    public Iterator iterator() {
        Iterator it = owner.inEdges.iterator();
        return new RemovableEntryIterator(this, it);
    }

    /**
     * The extra argument is ignored; it only gives package code a route to the private
     * constructor.
     */
    LinkIterable(EdgeNode owner, LinkIterable unused) {
        this(owner);
    }

    static EdgeNode ownerOf(LinkIterable iterable) {
        return iterable.owner;
    }
}
