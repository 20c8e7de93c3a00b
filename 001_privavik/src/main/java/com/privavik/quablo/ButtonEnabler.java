/*
 * Runnable that applies an enabled state captured at construction to a button. Swing components
 * should be changed on the event dispatch thread, so callers can queue it there.
 */
package com.privavik.quablo;

import javax.swing.JButton;

class ButtonEnabler implements Runnable {

    // Fields --------------------------------------------------
    private final JButton button;
    private final boolean enabled;

    // Construction --------------------------------------------

    ButtonEnabler(final JButton button, final boolean enabled) {

        this.button = button;
        this.enabled = enabled;
    }

    @Override
    public void run() {

        button.setEnabled(enabled);
    }

}
