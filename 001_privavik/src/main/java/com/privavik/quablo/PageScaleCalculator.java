/*
 * Computes, as a percentage, the largest zoom at which one page's crop box fits inside a maximum
 * width and height.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Page;
import com.datalogics.PDFL.PageRotation;
import com.datalogics.PDFL.Rect;

import java.util.concurrent.Callable;

final class PageScaleCalculator implements Callable<Double> {
    private final int maxHeight;
    private final int maxWidth;
    private final PdfDocumentHolder document;
    private final int pageIndex;

    PageScaleCalculator(int maxHeight, int maxWidth, int pageIndex, PdfDocumentHolder document) {
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
        this.pageIndex = pageIndex;
        this.document = document;
    }

    @Override
    public Double call() {
        Page page = this.document.getPage2(this.pageIndex);
        Rect cropBox = page.getCropBox();
        // Both sizes are truncated to whole units before the division.
        int width = (int)(cropBox.getRight() - cropBox.getLeft());
        int height = (int)(cropBox.getTop() - cropBox.getBottom());
        // A page turned by 90 or 270 degrees shows its width and height swapped, so they are
        // exchanged before scaling.
        if (page.getRotation() == PageRotation.ROTATE_90 || page.getRotation() == PageRotation.ROTATE_270) {
            int swap = height;
            height = width;
            width = swap;
        }

        // Example: a 612 by 792 page in an 800 by 600 area gives min(1.307, 0.758) times 100,
        // about 75.8.
        double scale = Math.min((double)this.maxWidth / (double)width, (double)this.maxHeight / (double)height) * 100.0D;
        return scale;
    }
}
