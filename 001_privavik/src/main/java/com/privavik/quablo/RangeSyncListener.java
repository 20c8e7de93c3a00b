/*
 * Keeps the right-hand page range in a dialog ordered: on each action, an end selection that lies
 * before the start is moved up to the start. With start index 4 and end index 2, end becomes 4; an
 * end of 6 is left alone.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RangeSyncListener implements ActionListener {

    RangeSyncListener(PageRangeDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (dialog.rightEndBox.getSelectedIndex() < dialog.rightStartBox.getSelectedIndex()) {
            dialog.rightEndBox.setSelectedIndex(dialog.rightStartBox.getSelectedIndex());
        }
    }

    final PageRangeDialog dialog;
}
