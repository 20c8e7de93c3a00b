/*
 * Moves a toolbar to the page after totalPages by sending a page event for the current document on
 * the toolbar's event bus.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextPageListener implements ActionListener {
  final MenuOwner toolBar;

  NextPageListener(MenuOwner toolBar) {
    this.toolBar = toolBar;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Sends only when totalPages + 1 is below currentPage; with totalPages 3 and currentPage 5 it
    // sends page 4, and with currentPage 4 it sends nothing.
    if (toolBar.totalPages + 1 < toolBar.currentPage) {
      toolBar.eventBus.dispatchAll(new IndexedReportViewEvent(toolBar.controller
          .getDocument(), toolBar.totalPages + 1));
    }
  }
}
