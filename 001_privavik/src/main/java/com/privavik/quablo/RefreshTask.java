/*
 * Runnable that reloads the thumbnail image, passing true to loadImage, and then refreshes the
 * thumbnail, in that order.
 */
package com.privavik.quablo;

class RefreshTask implements Runnable {
    final PageThumbnail owner;

    RefreshTask(final PageThumbnail thumbnail) {
        owner = thumbnail;
    }

    @Override
    public void run() {
        owner.loadImage(true);
        owner.refresh();
    }
}
