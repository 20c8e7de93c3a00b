/*
 * Switches the node a NodeTree shows in response to application events. It also keeps track of
 * whether the detached node depends on the shared leaf node, using a dirty flag set by
 * composite-table add and remove requests.
 */
package com.privavik.quablo;

/**
 * Listener that switches the displayed tree node on application events.
 */
class RefreshListener3 extends NullEventVisitor {

    // -------- //
    // Handling //
    // -------- //
    @Override
    public void handle(final LoadResultEvent event) {
        // Load results and rule events both return the tree to its root node.
        tree.show(tree.root);
    }

    @Override
    public void handle(final RuleEvent event) {
        tree.show(tree.root);
    }

    @Override
    public void handle(final PresenceResult event) {
        // Only a true result shows the cycle node; false leaves the current node in place.
        if (event.getValue()) {
            tree.show(tree.cycleNode);
        }
    }

    @Override
    public void handle(final BooleanValue event) {
        final boolean debug = DocumentationPanel.debugOutput;
        // When dirty is set (a composite table was added), the dependency is removed; otherwise it
        // is added. With debugOutput set, it is re-added right after removal.
        if (tree.dirty) {
            tree.detachedNode.removeDependency(tree.sharedLeafNode);
            if (debug) {
                tree.detachedNode.addDependency(tree.sharedLeafNode);
            }
        }
        else {
            tree.detachedNode.addDependency(tree.sharedLeafNode);
        }
        // A true value shows the detached node and stops; with debugOutput set, control continues
        // to the check below.
        if (event.getValue()) {
            tree.show(tree.detachedNode);
            if (!debug) {
                return;
            }
        }
        // switch to empty node if the composite node is currently shown
        if (tree.current == tree.detachedNode) {
            // Otherwise, the tree leaves the detached node if that is what is currently shown.
            tree.show(tree.repeatNode);
        }
    }

    @Override
    public void handle(final TableRequest event) {
        // Only the add and remove composite-table operations change dirty; all other operations
        // leave it as it is.
        if (event.getValue() == TableOperation.ADD_COMPOSITE_TABLE) {
            tree.dirty = true;
        }
        else {
            if (event.getValue() == TableOperation.REMOVE_COMPOSITE_TABLE) {
                tree.dirty = false;
            }
        }
    }

    @Override
    public void handle(final BooleanValue2 event) {
        tree.show(tree.forkNode);
    }

    @Override
    public void handle(
            final SelectionScope scope, final ValueRule rule,
            final int index, final ReportView... reportViews) {
        // Any selection request shows the cross node, whatever its scope, rule, index or views.
        tree.show(tree.crossNode);
    }

    /**
     * @param tree owner
     */
    RefreshListener3(final NodeTree tree) {
        super();
        this.tree = tree;
    }
    final NodeTree tree;
}
