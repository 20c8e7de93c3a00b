/*
 * Reacts to the stop button by finishing the command of the owner reached through the given step,
 * then disabling the button.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Stop the running command
 */
class StopActionListener implements ActionListener {
    final ButtonPanelStep step;
    private final JButton stopButton;

    /**
     * Create the listener.
     */
    StopActionListener(ButtonPanelStep owner, JButton stopButton) {
        this.step = owner;
        this.stopButton = stopButton;
    }

    /**
     * Stops any running command.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Finishing comes before disabling, so the button stays enabled if finish throws.
        step.owner.finish();
        stopButton.setEnabled(false);
    }
}
