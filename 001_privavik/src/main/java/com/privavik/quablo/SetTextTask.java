/*
 * Keeps a component and a message from construction and, when run, replaces the component's whole
 * text with that message.
 */
package com.privavik.quablo;

import javax.swing.text.JTextComponent;

class SetTextTask implements Runnable {
    SetTextTask(JTextComponent component2, String message2) {
        this.component = component2;
        this.message = message2;
    }

    @Override
    public void run() {
        this.component.setText(this.message);
    }

    private final JTextComponent component;
    private final String message;
}
