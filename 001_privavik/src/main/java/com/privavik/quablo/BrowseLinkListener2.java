/*
 * Mouse listener that, on any click, opens the fixed URI held in LinkOwner in the desktop browser,
 * ignoring both the event and its own owner field.
 */
package com.privavik.quablo;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;

class BrowseLinkListener2 extends MouseAdapter {

    final LinkOwner owner;

    BrowseLinkListener2(final LinkOwner owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        try {
            Desktop.getDesktop().browse(LinkOwner.facebookUri);
        } catch (IOException cause) {
            // A browser launch failure is rethrown unchecked as UriListException carrying a
            // one-element list with that URI.
            throw new UriListException(Collections.singletonList(LinkOwner.facebookUri));
        }
    }

}
