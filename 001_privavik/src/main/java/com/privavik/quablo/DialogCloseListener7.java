/*
 * Button handler that makes the page range dialog apply its selection first and only then close
 * it.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener7 implements ActionListener {
    final PageRangeDialog owner;

    DialogCloseListener7(PageRangeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.owner.applySelection();
        this.owner.dispose();
    }
}
