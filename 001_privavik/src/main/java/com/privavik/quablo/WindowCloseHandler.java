package com.privavik.quablo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {
    final MainWindow owner;

    private WindowCloseHandler(MainWindow window) {
        super();
        this.owner = window;
    }

    @Override
    public void windowClosed(WindowEvent event) {
        this.owner.verifyLicense();
    }

    @Override
    public void windowClosing(WindowEvent event) {
        this.owner.verifyLicense();
    }

    WindowCloseHandler(MainWindow window, WindowCloseHandler handler) {
        this(window);
    }
}
