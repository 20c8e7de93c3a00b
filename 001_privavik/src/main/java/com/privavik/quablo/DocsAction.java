/*
 * Swing action with a caller-given label that, when fired, hands its fixed document list to
 * addFiles on the tree mouse handler's owner.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class DocsAction extends AbstractAction {
    final TreeMouseHandler handler;
    private final List docs;

    DocsAction(final TreeMouseHandler handler, final String label,
        final List docs) {
        super(label);
        this.handler = handler;
        this.docs = docs;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        handler.owner.addFiles(docs);
    }
}
