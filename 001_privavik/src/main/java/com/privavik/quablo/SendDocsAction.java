/*
 * Named action that, when fired, applies the document list given at construction as the selection
 * of the tree handler's owner; the stored raw List reference is passed on unchanged.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class SendDocsAction extends AbstractAction {
    final TreeMouseHandler handler;
    private final List docs;

    SendDocsAction(TreeMouseHandler mouseHandler, String name, List documentList) {
        super(name);
        handler = mouseHandler;
        docs = documentList;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        handler.owner.applySelection(docs);
    }
}
