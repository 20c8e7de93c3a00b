/*
 * Mouse listener that, on any click, opens the tutorial's PDF path through ProjectLoader.openFile
 * for the panel's owner, passing false as the flag argument.
 */
package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TutorialClickListener extends MouseAdapter {
    final WelcomePanel3 panel;
    private final Tutorial tut;

    TutorialClickListener(final WelcomePanel3 panel, final Tutorial tut) {
        this.panel = panel;
        this.tut = tut;
    }

    public void mouseClicked(final MouseEvent e) {
        ProjectLoader.openFile(this.panel.owner, this.tut.getPdfPath(), false);
    }
}
