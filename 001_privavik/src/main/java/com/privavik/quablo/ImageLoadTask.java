package com.privavik.quablo;

/**
 * Task for loading the panel's image of the given kind.
 */
class ImageLoadTask implements Runnable {
    final PageViewPanel panel;
    private final PageZoom imageKind;

    ImageLoadTask(PageViewPanel panel, PageZoom imageKind) {
        this.panel = panel;
        this.imageKind = imageKind;
    }

    @Override
    public void run() {
        panel.getImage(imageKind, false);
    }
}
