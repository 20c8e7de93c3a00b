/*
 * Passes any action to ExportPanel.refresh. The event is never inspected, so every source triggers
 * the same refresh.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final ExportPanel panel;


    RefreshListener(ExportPanel panel) {
        this.panel = panel;
    }


    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.refresh();
    }
}
