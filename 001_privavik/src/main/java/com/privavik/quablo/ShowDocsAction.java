/*
 * Action labelled with the given name. When fired, it passes the document list it was created with
 * to closeFiles on the owner reached through its TreeMouseHandler.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class ShowDocsAction extends AbstractAction {
    final TreeMouseHandler treeHandler;

    /**
     * The list is stored as given and handed on unchanged.
     */
    private final List docs;

    ShowDocsAction(TreeMouseHandler handler, String name, List docs) {
        super(name);
        treeHandler = handler;
        this.docs = docs;
    }

    /** @see AbstractAction#actionPerformed(ActionEvent) */
    @Override
    public void actionPerformed(ActionEvent event) {
        treeHandler.owner.closeFiles(docs);
    }
}
