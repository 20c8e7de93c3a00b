/*
 * Resets a TolerancePanel by copying every key of a default ErrorDetails into the panel's model,
 * then rebinding the panel to that model.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final TolerancePanel panel;


    RefreshActionListener(TolerancePanel panel) {
        this.panel = panel;
    }


    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final ErrorDetails update = ErrorDetails.createDefault();
        for (ConfigKey name : update) {
            panel.model.update(name, update.getValue(name));
        }
        // Rebinding comes after the loop, so the controls read the model only once it is fully
        // reset.
        panel.bindModel(panel.model);
    }
}
