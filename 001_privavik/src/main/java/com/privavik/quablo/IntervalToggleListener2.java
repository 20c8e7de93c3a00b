/*
 * Enables the interval field and its unit label only while the range type combo has INTERVAL
 * selected, and checks this again on every action event.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IntervalToggleListener2 implements ActionListener {
    final RangeDialog owner;

    IntervalToggleListener2(final RangeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        final boolean interval = owner.rangeTypeCombo.getSelectedItem() == IndexMode.INTERVAL;
        owner.intervalField.setEnabled(interval);
        owner.intervalUnitLabel.setEnabled(interval);
    }
}
