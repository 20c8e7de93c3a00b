/*
 * Named menu action that, when fired, has the board panel discard the area belonging to the one
 * editor view bound at construction.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    final ContextMenu owner;
    private final BoardPanel contentPane;
    private final EditorView editorView;

    CommandAction(ContextMenu menu, String name, BoardPanel contentPane, EditorView editorView) {
        super(name);
        this.owner = menu;
        this.contentPane = contentPane;
        this.editorView = editorView;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.contentPane.discardArea(this.editorView);
    }
}
