/*
 * Mouse listener that, on a click, asks the desktop's default mail client to compose a message to
 * LinkOwner.mailUri. An IOException is turned into an unchecked UriListException that names that
 * URI.
 */
package com.privavik.quablo;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;

class MailLinkListener extends MouseAdapter {
    final LinkOwner owner;

    MailLinkListener(LinkOwner linksPanel) {
        owner = linksPanel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        try {
            Desktop.getDesktop().mail(LinkOwner.mailUri);
        } catch (IOException e) {
            throw new UriListException(Collections.singletonList(LinkOwner.mailUri));
        }
    }
}
