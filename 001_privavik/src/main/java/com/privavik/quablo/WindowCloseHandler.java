/*
 * Calls the main controller's verifyLicense when its window is closing and again when the window
 * has closed.
 */
package com.privavik.quablo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {
    final MainController owner;

    private WindowCloseHandler(MainController window) {
        super();
        this.owner = window;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        this.owner.verifyLicense();
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // A close request that leads to dispose triggers both callbacks, so verifyLicense can run
        // twice for a single close.
        this.owner.verifyLicense();
    }

    WindowCloseHandler(MainController window, WindowCloseHandler handler) {
        this(window);
    }
}
