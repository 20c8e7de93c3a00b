/*
 * Switches the node shown by the tree as items enter and leave its selection. Removing items
 * either returns to the return node once the selection is empty or shows a detached node rebuilt
 * with fresh dependencies. Adding the first item shows the mirror node or the main node.
 */
package com.privavik.quablo;

class StateChangeHandler extends NoOpVisitor {
    final NodeTree outer;

    StateChangeHandler(NodeTree tree) {
        super();
        this.outer = tree;
    }

    @Override
    public void handle(ArrayValue event) {
        ReportView[] items;
        int count = (items = event.getValue()).length;

        for(int index = 0; index < count; ++index) {
            ReportView item = items[index];
            this.outer.selection.remove(item);
        }

        // With the selection empty, DocumentationPanel.debugOutput false stops here; when it is
        // true, the detached node is also rebuilt and shown.
        if (this.outer.selection.isEmpty()) {
            this.outer.show(this.outer.returnNode);
            if (!DocumentationPanel.debugOutput) {
                return;
            }
        }

        // Clearing first means each rebuild holds only main, branch, back and the current node's
        // dependencies.
        this.outer.detachedNode.clearDependencies();
        this.outer.detachedNode.addDependency(this.outer.mainNode);
        this.outer.detachedNode.addDependency(this.outer.branchNode);
        this.outer.detachedNode.addDependency(this.outer.backNode);
        this.outer.detachedNode.addDependencies(this.outer.current.getDependencies());
        this.outer.show(this.outer.detachedNode);
    }

    @Override
    public void handle(CroppedPageSpec event) {
        this.outer.show(this.outer.mirrorNode);
    }

    @Override
    public void handle(ReportViewEvent event) {
        ReportView item = event.getValue();
        if (item != null) {
            // Only the first item added to an empty selection changes the view; group items show
            // the mirror node, and later items are just added.
            if (this.outer.selection.isEmpty()) {
                if (item.isGroup()) {
                    this.outer.show(this.outer.mirrorNode);
                    if (DocumentationPanel.debugOutput) {
                        this.outer.show(this.outer.mainNode);
                    }
                } else {
                    this.outer.show(this.outer.mainNode);
                }
            }

            this.outer.selection.add(item);
        }

    }
}
