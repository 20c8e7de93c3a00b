/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/** A rectangle in PDF user space, y up. */
public class Rect {
    private double left;
    private double bottom;
    private double right;
    private double top;

    public Rect(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    Rect(PDRectangle r) {
        this(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return top - bottom;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    /** True when this rectangle lies inside {@code other}. */
    public boolean inRect(Rect other) {
        return left >= other.left && right <= other.right && bottom >= other.bottom && top <= other.top;
    }

    Rect union(Rect other) {
        if (other == null) {
            return this;
        }
        return new Rect(Math.min(left, other.left), Math.min(bottom, other.bottom),
                Math.max(right, other.right), Math.max(top, other.top));
    }

    public void delete() {
    }
}
