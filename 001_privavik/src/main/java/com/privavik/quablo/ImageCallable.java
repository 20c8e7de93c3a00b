/*
 * Callable that renders a page image at one fixed PageZoom through the owning renderer, so the
 * render can be handed over as a Callable.
 */
package com.privavik.quablo;

import java.awt.Image;
import java.util.concurrent.Callable;

class ImageCallable implements Callable<Image> {
    final PageRenderer owner;
    private final PageZoom imageKind;

    ImageCallable(final PageRenderer renderer, final PageZoom imageKind) {
        owner = renderer;
        this.imageKind = imageKind;
    }

    @Override
    public Image call() throws Exception {
        return owner.renderPage(imageKind);
    }
}
