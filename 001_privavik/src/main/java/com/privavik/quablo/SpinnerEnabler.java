package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Enables the spinner unless the unbounded choice is selected in the combo box.
 */
class SpinnerEnabler implements ActionListener {
    final UnboundedComboBox owner;
    private final JComponent spinner;

    SpinnerEnabler(UnboundedComboBox owner,
                                   JComponent spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        spinner.setEnabled(owner.getSelectedItem() != CountMode.UNBOUNDED);
    }
}
