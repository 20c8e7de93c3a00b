/*
 * Copies the nodes reachable from a root into a list once, at construction, and then walks that
 * list. The order is the getNext subtree, then the node, then the getChild subtree, applied
 * recursively. hasNext creates the list cursor lazily and drops it at the end, so a hasNext after
 * a full pass starts again at the first node.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class InOrderIterator<NV> extends ValueIterator<NV> {

    private final List<Linkable<NV>> nodes = new ArrayList();
    private ListIterator<Linkable<NV>> cursor;

    public InOrderIterator(MutableGraph<NV> graph, Linkable<NV> root) {
        super(graph);
        // The list is a snapshot; later changes to the linked nodes do not show up in this
        // iterator.
        this.collectInOrder(root, this.nodes);
        if (NamedValue2.counter != 0) {
            ++TreeNodeIterator.count;
        }

    }

    public boolean hasNext() {
        if (this.cursor == null) {
            this.cursor = this.nodes.listIterator();
        }

        boolean hasNext = this.cursor.hasNext();
        if (!hasNext) {
            // Dropping the cursor at the end means the next hasNext call starts a new pass from
            // the first node.
            this.cursor = null;
        }

        return hasNext;
    }

    public Linkable<NV> next() {
        // The cursor is null until hasNext runs, so hasNext must be called before each next.
        return this.cursor.next();
    }

    /**
     * Example: root A with next B and child C gives B, A, C. Recursion depth grows with the
     * longest chain of next and child links.
     */
    private void collectInOrder(Linkable<NV> node, List<Linkable<NV>> nodes) {
        if (node != null) {
            this.collectInOrder(node.getNext(), nodes);
            nodes.add(node);
            this.collectInOrder(node.getChild(), nodes);
        }

    }

}
