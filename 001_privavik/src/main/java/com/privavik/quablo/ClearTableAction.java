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
        for (int row = 0; row < TablePopupListener3.getHost(owner).table
                .getRowCount(); row++) {
            for (int col = 0; col < TablePopupListener3.getHost(owner).table
                    .getColumnCount(); col++) {
                TablePopupListener3.getHost(owner).table
                        .setValueAt(null, row, col);
                TablePopupListener3.getHost(owner).cellStore
                        .clear(row, col);
            }
        }
    }

}
