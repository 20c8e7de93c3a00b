/*
 * Runnable that stores a label and a message when constructed and, when run, sets that message as
 * the label's text.
 */
package com.privavik.quablo;

import javax.swing.JLabel;

/**
 * Sets the text of a label.
 */
class LabelTextSetter implements Runnable {
    private final JLabel label;
    private final String message;

    LabelTextSetter(JLabel label, String message) {
        this.label = label;
        this.message = message;
    }

    @Override
    public void run() {
        label.setText(message);
    }
}
