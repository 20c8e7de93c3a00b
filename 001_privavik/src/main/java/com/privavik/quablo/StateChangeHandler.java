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

        if (this.outer.selection.isEmpty()) {
            this.outer.show(this.outer.emptyView);
            if (!DocumentationPanel.debugOutput) {
                return;
            }
        }

        this.outer.compositeView.clear();
        this.outer.compositeView.add(this.outer.itemView);
        this.outer.compositeView.add(this.outer.detailView);
        this.outer.compositeView.add(this.outer.statusView);
        this.outer.compositeView.setHeader(this.outer.current.getHeader());
        this.outer.show(this.outer.compositeView);
    }

    @Override
    public void handle(CroppedPageSpec event) {
        this.outer.show(this.outer.groupView);
    }

    @Override
    public void handle(ReportViewEvent event) {
        ReportView item = event.getValue();
        if (item != null) {
            if (this.outer.selection.isEmpty()) {
                if (item.isGroup()) {
                    this.outer.show(this.outer.groupView);
                    if (DocumentationPanel.debugOutput) {
                        this.outer.show(this.outer.itemView);
                    }
                } else {
                    this.outer.show(this.outer.itemView);
                }
            }

            this.outer.selection.add(item);
        }

    }
}
