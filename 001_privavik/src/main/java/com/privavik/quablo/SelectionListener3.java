/*
 * Posts an ItemsRequest for the selected items, with the default ValueRule, on the toolbar's
 * current document; it does nothing while no document is set.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionListener3 implements ActionListener {

    final MainToolBar owner;

    SelectionListener3(MainToolBar context) {
        owner = context;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (owner.document2 != null) {
            owner.controller.postAll(new ItemsRequest(SelectionScope.SELECTED, ValueRule.getDefault(), owner.document2));
        }
    }
}
