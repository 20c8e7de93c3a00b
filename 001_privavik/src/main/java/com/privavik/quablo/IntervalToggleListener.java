/*
 * Enables the interval input field and its label only while the mode combo shows
 * PageSelection.INTERVAL. Other modes leave both disabled.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables or disables interval selection.
 */
class IntervalToggleListener implements ActionListener {
    IntervalToggleListener(final CorpusDialog dialog) {
        this.dialog = dialog;
    }
    // ------------------ //
    // ActionListener API //
    // ------------------ //
    @Override
    public void actionPerformed(final ActionEvent e) {
        // This is a reference comparison, so the selected item must be the INTERVAL object itself.
        final boolean selected = dialog.modeCombo.getSelectedItem() ==
                PageSelection.INTERVAL;
        dialog.inputField.setEnabled(selected);
        dialog.statusLabel.setEnabled(selected);
    }
    final CorpusDialog dialog;
}
