/*
 * Stop button handler. It tells the paired panel shown under the current key to push left,
 * disables both workspace buttons and broadcasts a BooleanValue2 set to true on the event bus.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopButtonListener implements ActionListener {
    final WorkspacePanel panel;

    StopButtonListener(WorkspacePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((PairedPanel) panel.panelsByName.get(panel.currentKey)).pushLeft();
        panel.primaryButton.setEnabled(false);
        panel.secondaryButton.setEnabled(false);
        panel.eventBus.dispatchAll(new BooleanValue2(true));
    }
    
}
