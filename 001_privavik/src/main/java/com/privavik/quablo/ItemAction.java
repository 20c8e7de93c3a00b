/*
 * Swing action that, when fired, has its RangeDialog apply the current row selection; the name
 * becomes the action's label text.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ItemAction extends AbstractAction {

    final RangeDialog owner;

    ItemAction(RangeDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.applyRowSelection();
    }
}
