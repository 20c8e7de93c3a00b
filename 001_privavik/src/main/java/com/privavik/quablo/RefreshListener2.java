/*
 * Calls the export panel's refresh on any action, ignoring the event.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for refreshing the export panel.
 */
class RefreshListener2 implements ActionListener {
    final ExportPanel panel;

    RefreshListener2(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent e) {
        panel.refresh();
    }
}
