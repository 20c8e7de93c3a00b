/*
 * Keeps a RangePanel's start selection from coming after its end selection.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionSyncListener2 implements ActionListener {

    final RangePanel panel;


    SelectionSyncListener2(RangePanel panel) {
        this.panel = panel;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final int startIndex = panel.startCombo.getSelectedIndex();
        final int endIndex = panel.endCombo.getSelectedIndex();
        // When end comes before start, start is moved back to end. For example, start 5 and end 2
        // leaves both at 2. The end combo is never changed.
        if (endIndex < startIndex) {
            panel.startCombo.setSelectedIndex(endIndex);
        }
    }
}
