/*
 * Closes the options panel's owner window by disposing it when the action fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowCloseListener implements ActionListener {
    WindowCloseListener(OptionsPanel panel) {
        optionsPanel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        optionsPanel.owner.dispose();
    }
    final OptionsPanel optionsPanel;
}
