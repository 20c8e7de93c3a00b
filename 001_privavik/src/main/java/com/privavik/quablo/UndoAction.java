/*
 * Undo menu handler. If a document is active, it dispatches an UNDO UndoStateEvent for that
 * document and enables the redo item; with no active document it does nothing.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoAction implements ActionListener {
    final ZoomOwner owner;

    UndoAction(final ZoomOwner menuBar) {
        owner = menuBar;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        if (owner.activeDoc != null) {
            owner.controller.dispatchAll(new UndoStateEvent(UndoRedoAction.UNDO, owner.activeDoc));
            owner.redoItem.setEnabled(true);
        }
    }
}
