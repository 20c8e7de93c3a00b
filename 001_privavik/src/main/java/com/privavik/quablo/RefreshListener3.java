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
        tree.show(tree.root);
    }

    @Override
    public void handle(final RuleEvent event) {
        tree.show(tree.root);
    }

    @Override
    public void handle(final PresenceResult event) {
        if (event.getValue()) {
            tree.show(tree.detailNode);
        }
    }

    @Override
    public void handle(final BooleanValue event) {
        final boolean debug = DocumentationPanel.debugOutput;
        if (tree.compositeMode) {
            tree.compositeNode.remove(tree.tableNode);
            if (debug) {
                tree.compositeNode.add(tree.tableNode);
            }
        }
        else {
            tree.compositeNode.add(tree.tableNode);
        }
        if (event.getValue()) {
            tree.show(tree.compositeNode);
            if (!debug) {
                return;
            }
        }
        // switch to empty node if the composite node is currently shown
        if (tree.current == tree.compositeNode) {
            tree.show(tree.emptyNode);
        }
    }

    @Override
    public void handle(final TableRequest event) {
        if (event.getKind() == TableOperation.ADD_COMPOSITE_TABLE) {
            tree.compositeMode = true;
        }
        else {
            if (event.getKind() == TableOperation.REMOVE_COMPOSITE_TABLE) {
                tree.compositeMode = false;
            }
        }
    }

    @Override
    public void handle(final BooleanValue2 event) {
        tree.show(tree.refreshNode);
    }

    @Override
    public void handle(
            final SelectionScope scope, final ValueRule rule,
            final int index, final ReportView... reportViews) {
        tree.show(tree.defaultNode);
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
