/*
 * Listens for mouse clicks and, for each one, queues a StatusRefreshTask on the Swing event
 * thread. The task is given this handler, which gives it access to the panel.
 */
package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class MouseClickHandler extends MouseAdapter {
    final WelcomePanel2 panel;

    MouseClickHandler(WelcomePanel2 p) {
        this.panel = p;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        SwingUtilities.invokeLater(new StatusRefreshTask(this));
    }
}
