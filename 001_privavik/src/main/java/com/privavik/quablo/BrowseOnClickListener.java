/*
 * Opens a fixed URI held by LinkOwner in the system's default browser each time the mouse is
 * clicked on the component this adapter is attached to.
 */
package com.privavik.quablo;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;

class BrowseOnClickListener extends MouseAdapter {

  final LinkOwner linksPanel;

  BrowseOnClickListener(final LinkOwner linksPanel) {
    super();
    this.linksPanel = linksPanel;
  }

  @Override public void mouseClicked(final MouseEvent e) {
    try {
      // An I/O failure from Desktop.browse is rethrown unchecked, carrying that single URI.
      Desktop.getDesktop().browse(LinkOwner.youtubeUri);
    } catch (IOException e1) {
      throw new UriListException(Collections.singletonList(LinkOwner.youtubeUri));
    }
  }

}
