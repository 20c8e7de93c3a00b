/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** An element of a page's content, with its box in unrotated user space, y up. */
public class Element {
    Rect boundingBox;
    final Matrix matrix;

    Element(Rect boundingBox, Matrix matrix) {
        this.boundingBox = boundingBox;
        this.matrix = matrix;
    }

    public Rect getBoundingBox() {
        return new Rect(boundingBox.getLeft(), boundingBox.getBottom(), boundingBox.getRight(), boundingBox.getTop());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void delete() {
    }
}
