package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextPageListener implements ActionListener {
  final PageToolBar toolBar;

  NextPageListener(PageToolBar toolBar) {
    this.toolBar = toolBar;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (toolBar.currentPage + 1 < toolBar.totalPages) {
      toolBar.eventBus.dispatchAll(new IndexedReportViewEvent(toolBar.controller
          .getDocument(), toolBar.currentPage + 1));
    }
  }
}
