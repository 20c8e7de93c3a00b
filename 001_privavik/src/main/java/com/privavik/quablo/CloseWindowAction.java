/*
 * Button handler that disposes the path chooser dialog it was built with, releasing its window
 * resources.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseWindowAction implements ActionListener {
    final PathChooserDialog dialog;

    CloseWindowAction(PathChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
