/*
 * Action listener that forwards every action event to its ExportPopupButton owner's runExport and
 * ignores the event's contents.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

    final ExportPopupButton owner;

    ButtonActionListener(final ExportPopupButton exportPopupButton) {

        owner = exportPopupButton;
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {

        owner.runExport();

    }
}
