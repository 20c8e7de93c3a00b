/*
 * Swing action that blanks the whole table of a TablePopupListener3's owner and removes every cell
 * from its grid model.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearTableAction extends AbstractAction {

    final TablePopupListener3 owner;

    ClearTableAction(final TablePopupListener3 owner, final String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The row and column bounds are re-read from the table on every pass, and each cell is
        // nulled in the table before being removed from gridModel.
        for (int row = 0; row < TablePopupListener3.getOwner(owner).table
                .getRowCount(); row++) {
            for (int col = 0; col < TablePopupListener3.getOwner(owner).table
                    .getColumnCount(); col++) {
                TablePopupListener3.getOwner(owner).table
                        .setValueAt(null, row, col);
                TablePopupListener3.getOwner(owner).gridModel
                        .removeCell(row, col);
            }
        }
    }

}
