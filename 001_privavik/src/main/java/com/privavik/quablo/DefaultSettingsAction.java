/*
 * Swing action with a caller-given label that, when fired, sends ValueRule.getDefault() to its
 * popup button as the chosen selection.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DefaultSettingsAction extends AbstractAction {
    final RecognitionPopupButton button;

    DefaultSettingsAction(final RecognitionPopupButton button,
        final String label) {
        super(label);
        this.button = button;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        button.sendSelection(ValueRule.getDefault());
    }
}
