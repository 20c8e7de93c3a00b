/*
 * Marks the thumbnail as loading and requests a repaint only when its visible rectangle has
 * nonzero width and height.
 */
package com.privavik.quablo;

import java.awt.Rectangle;

class RepaintTask implements Runnable {

  final PageThumbnail thumbnail;

  RepaintTask(PageThumbnail thumbnail) {
    this.thumbnail = thumbnail;
  }

  @Override
  public void run() {
    thumbnail.loading = true;
    Rectangle size = thumbnail.getVisibleRect();
    if (size.width != 0 && size.height != 0) {
      thumbnail.repaint();
    }
  }
}
