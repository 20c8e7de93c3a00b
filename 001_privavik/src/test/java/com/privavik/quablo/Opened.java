/*
 * Records, through a global AWT event listener, each window that opens after record() is called. A
 * test can then ask whether a window of a given class appeared even when it has already been
 * closed. any() polls that record through Ui.waitFor.
 */
package com.privavik.quablo;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: every window that opens from now on, seen as it opens (before any answering thread disposes it).
 */
final class Opened {

    private Opened() {
    }

    static List<Window> record() {
        // Copy-on-write because the listener adds windows on the event thread while the test
        // thread streams the list.
        final List<Window> opened = new CopyOnWriteArrayList<>();
        // The listener is never removed, so each call leaves one more listener in place for the
        // rest of the run.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED) {
                opened.add(((WindowEvent) e).getWindow());
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        return opened;
    }

    static boolean any(final List<Window> opened, final Class<?> type) throws Exception {
        return Ui.waitFor(() -> opened.stream().anyMatch(type::isInstance));
    }
}
