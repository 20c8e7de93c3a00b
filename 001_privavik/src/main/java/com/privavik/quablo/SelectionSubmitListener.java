/*
 * On each action, copies the application state's selected keys into a ReportView array, wraps the
 * array in an ArrayValue and posts it through the controller's event bus.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

class SelectionSubmitListener implements ActionListener {

    final MainController controller;

    SelectionSubmitListener(MainController controller) {
        super();
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {

        Set keys = controller.appState.getSelectedKeys();

        // toArray with a typed array throws ArrayStoreException if any key is not a ReportView.
        ArrayValue value = new ArrayValue(
            (ReportView[]) keys.toArray(new ReportView[keys.size()]));

        controller.eventBus.postAll(value);
    }
}
