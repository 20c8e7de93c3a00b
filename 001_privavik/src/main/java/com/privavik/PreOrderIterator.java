/*
 * Copies the nodes reachable from a root into a list once, at construction, and then walks that
 * list. The order is the node first, then its getNext subtree, then its getChild subtree. hasNext
 * creates the list cursor lazily and drops it at the end, so a hasNext after a full pass starts
 * again at the first node.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class PreOrderIterator<NV> extends ValueIterator<NV> {

    private final List<Linkable<NV>> nodes = new ArrayList();
    private ListIterator<Linkable<NV>> cursor;

    public PreOrderIterator(MutableGraph<NV> graph, Linkable<NV> root) {
        super(graph);
        boolean countSet = TreeNodeIterator.count != 0;
        // The list is a snapshot; later changes to the linked nodes do not show up in this
        // iterator.
        this.collectPreOrder(root, this.nodes);
        if (countSet) {
            ++NamedValue2.counter;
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
     * Example: root A with next B and child C gives A, B, C. Recursion depth grows with the
     * longest chain of next and child links.
     */
    private void collectPreOrder(Linkable<NV> node, List<Linkable<NV>> nodes) {
        if (node != null) {
            nodes.add(node);
            this.collectPreOrder(node.getNext(), nodes);
            this.collectPreOrder(node.getChild(), nodes);
        }

    }
}
