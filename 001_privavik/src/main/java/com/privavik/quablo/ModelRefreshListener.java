package com.privavik.quablo;

/**
 * Refreshes the node tree in response to events.
 *
 */
class ModelRefreshListener extends EmptyEventVisitor {

    final NodeTree tree;

    /**
     * Creates the listener.
     *
     * @param tree The navigation tree to refresh.
     */
    ModelRefreshListener(NodeTree tree) {
        this.tree = tree;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(FileSourceOptions event) {
        this.tree.show(this.tree.root);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(ReportViewArrayEvent event) {
        this.tree.show(this.tree.root);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(BooleanValue3 event) {
        this.tree.show(this.tree.startNode);
        this.tree.selection.clear();
    }
}
