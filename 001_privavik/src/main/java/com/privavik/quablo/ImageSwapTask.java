/*
 * Deferred step of a page image request. When it runs, it asks the PageViewPanel whether its
 * operation id is still the current request; if so, it shows the new image for the page and
 * reports start to the callback. Otherwise it sets the panel's page kind and image back to the
 * values captured when the task was created, then tells the callback the work is done.
 */
package com.privavik.quablo;

import java.awt.Image;

class ImageSwapTask implements Runnable {
    private final Image oldImage;
    private final PageZoom oldImageKind;
    final PageViewPanel owner;
    private final int operationId;
    private final int pageToShow;
    private final Image newImage;
    private final TaskCallback asyncPDFLHandler;

    ImageSwapTask(final PageViewPanel owner, final int operationId, final int pageToShow, final Image newImage, final TaskCallback asyncPDFLHandler, final PageZoom oldImageKind, final Image oldImage) {
        this.owner = owner;
        this.operationId = operationId;
        this.pageToShow = pageToShow;
        this.newImage = newImage;
        this.asyncPDFLHandler = asyncPDFLHandler;
        this.oldImageKind = oldImageKind;
        this.oldImage = oldImage;
    }

    public void run() {
        final boolean haveMatch = this.owner.isCurrentRequest(this.operationId);
        if (haveMatch) {
            this.owner.showImage(this.pageToShow, this.newImage);
            this.asyncPDFLHandler.onStart();
            // When ControlFlags.state is 0, the task ends here and the newly shown image stays in
            // place.
            if (ControlFlags.state == 0) {
                return;
            }
        }
        // restore the previous image when the operation is no longer current
        this.owner.currentPage = this.oldImageKind;
        this.owner.image = this.oldImage;
        this.asyncPDFLHandler.onDone();
    }

}
