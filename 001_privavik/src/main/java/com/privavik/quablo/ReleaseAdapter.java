/*
 * Selects a fixed page when the mouse is released over a thumbnail by sending a page event on the
 * given event manager.
 */
package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReleaseAdapter extends MouseAdapter {
  final PageThumbnail thumbnail;
  private final Controller2 eventManager;
  private final ReportView document;
  private final int pageNumber;

  ReleaseAdapter(PageThumbnail thumbnail, Controller2 eventManager,
      ReportView document, int selection) {
    super();
    this.thumbnail = thumbnail;
    this.eventManager = eventManager;
    this.document = document;
    // The page index is fixed when the adapter is built, so every release reports that page for
    // that document.
    this.pageNumber = selection;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    // Fires on release rather than click, so a press and release with movement in between still
    // selects the page.
    eventManager
        .dispatchAll(new IndexedReportViewEvent(document, pageNumber));
  }
}
