/*
 * Passes each mouse wheel event straight to the document panel's handleWheel, which decides how it
 * scrolls or zooms.
 */
package com.privavik.quablo;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelListener implements MouseWheelListener {
  final DocumentPanel panel;

  WheelListener(DocumentPanel panel) {
    this.panel = panel;
  }

  @Override
  public void mouseWheelMoved(MouseWheelEvent e) {
    panel.handleWheel(e);
  }
}
