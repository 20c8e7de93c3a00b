/*
 * Mouse listener that, on any click, asks the desktop to browse the fixed URI held in
 * LinkOwner.skypeUri.
 */
package com.privavik.quablo;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;

class BrowseLinkListener extends MouseAdapter {
    final LinkOwner owner;

    BrowseLinkListener(final LinkOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked(final MouseEvent ev) {
        try {
            Desktop.getDesktop().browse(LinkOwner.skypeUri);
        } catch (IOException ex) {
            throw new UriListException(Collections.singletonList(
                    LinkOwner.skypeUri));
        }
    }
}
