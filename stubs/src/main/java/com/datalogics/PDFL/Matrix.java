/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** An affine matrix [a b c d h v] as in PDF. */
public class Matrix {
    private final double a;
    private final double b;
    private final double c;
    private final double d;
    private final double h;
    private final double v;

    public Matrix() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix(double a, double b, double c, double d, double h, double v) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.h = h;
        this.v = v;
    }

    Matrix(org.apache.pdfbox.util.Matrix m) {
        this(m.getScaleX(), m.getShearY(), m.getShearX(), m.getScaleY(), m.getTranslateX(), m.getTranslateY());
    }

    /** This matrix with a scaling applied first. */
    public Matrix scale(double sx, double sy) {
        return new Matrix(a * sx, b * sx, c * sy, d * sy, h, v);
    }

    /** This matrix with a translation applied first. */
    public Matrix translate(double tx, double ty) {
        return new Matrix(a, b, c, d, a * tx + c * ty + h, b * tx + d * ty + v);
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public double getC() {
        return c;
    }

    public double getD() {
        return d;
    }

    public double getH() {
        return h;
    }

    public double getV() {
        return v;
    }

    public void delete() {
    }
}
