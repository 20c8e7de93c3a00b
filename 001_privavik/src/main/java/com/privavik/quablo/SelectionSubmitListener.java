package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

class SelectionSubmitListener implements ActionListener {

    final MainWindow controller;

    SelectionSubmitListener(MainWindow controller) {
        super();
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {

        Set keys = controller.appState.getSelectedDocuments();

        ArrayValue value = new ArrayValue(
            (Document2[]) keys.toArray(new Document2[keys.size()]));

        controller.eventBus.postAll(value);
    }
}
