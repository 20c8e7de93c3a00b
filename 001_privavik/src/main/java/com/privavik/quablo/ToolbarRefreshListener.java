/*
 * Action listener that asks the owner's controller to refresh the user interface each time the
 * action fires.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarRefreshListener implements ActionListener {
    final PanelOwner owner;

    ToolbarRefreshListener(PanelOwner panelOwner) {
        owner = panelOwner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.controller.refreshUi();
    }
}
