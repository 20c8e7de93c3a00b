package com.privavik.quablo;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;

/**
 * Mouse Listener that opens the panel's link in the browser.
 */
class BrowseOnClickListener2 extends MouseAdapter {

  /** The owner. */
  final LinkOwner panel;

  /**
   * Instantiates a new browse on click listener.
   *
   * @param panel the listening component
   */
  BrowseOnClickListener2(LinkOwner panel) {
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent event) {

    try {
      Desktop.getDesktop().browse(LinkOwner.companyUri);
      return;

    } catch (IOException ex) {
      throw new UriListException(Collections.singletonList(LinkOwner.companyUri));
    }
  }
}
