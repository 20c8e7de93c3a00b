/*
 * Button handler that disposes the page range dialog it was built with, releasing its window
 * resources.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogAction implements ActionListener {
    final PageRangeDialog dialog;

    CloseDialogAction(PageRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
