/*
 * Context menu action that resets the editor view through reset2 and then repaints the board, in
 * that order, so the board is redrawn after the reset.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {

    final ContextMenu owner;
    private final EditorView page;
    private final BoardPanel board;

    RefreshAction(ContextMenu owner, String name, EditorView page, BoardPanel board) {
        super(name);
        this.owner = owner;
        this.page = page;
        this.board = board;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        page.reset2();
        board.repaint();
    }
}
