/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.util.EnumSet;

/** The settings of {@link Page#drawContents(DrawParams)}. */
public class DrawParams {
    ColorSpace colorSpace = ColorSpace.DEVICE_RGB;
    Matrix matrix = new Matrix();
    Rect destRect;
    EnumSet<DrawFlags> flags = EnumSet.noneOf(DrawFlags.class);
    EnumSet<SmoothFlags> smoothFlags = EnumSet.noneOf(SmoothFlags.class);
    boolean blackPointCompensation;

    public void setColorSpace(ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setDestRect(Rect destRect) {
        this.destRect = destRect;
    }

    public void setFlags(EnumSet<DrawFlags> flags) {
        this.flags = flags;
    }

    public void setSmoothFlags(EnumSet<SmoothFlags> smoothFlags) {
        this.smoothFlags = smoothFlags;
    }

    public void setEnableBlackPointCompensation(boolean enable) {
        this.blackPointCompensation = enable;
    }
}
