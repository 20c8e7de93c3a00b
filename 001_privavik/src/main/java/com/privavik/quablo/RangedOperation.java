/*
 * Result of kind ResultFormat.MOVE that holds an int code and four GridPoint values, wrapping each
 * point in a new GridPoint on the way in and on the way out. The constructor may leave points b
 * and c unset, but always builds d and a.
 */
package com.privavik.quablo;

public class RangedOperation extends BaseResult {
    private GridPoint rangeA;
    private final int count;
    private GridPoint rangeB;
    private GridPoint rangeC;
    private GridPoint rangeD;

    public RangedOperation(Token token, DelegatingWrapper node, int operationCode, int order, GridPoint d, GridPoint a, GridPoint b, GridPoint c) {
        // Every instance is tagged ResultFormat.MOVE, whatever operationCode is.
        super(token, node, order, ResultFormat.MOVE);
        // operationCode is kept in count and returned by getCount2.
        this.count = operationCode;
        // b and c are optional: a null argument leaves that field null.
        if (b != null) {
            this.rangeB = new GridPoint(b);
        }

        if (c != null) {
            this.rangeC = new GridPoint(c);
        }

        // d and a go to the GridPoint constructor without a null check.
        this.rangeD = new GridPoint(d);
        this.rangeA = new GridPoint(a);
    }

    public GridPoint getRangeA() {
        return new GridPoint(this.rangeA);
    }

    public int getCount2() {
        return this.count;
    }

    public GridPoint getRangeB() {
        // If rangeB was left null, null is passed to the GridPoint constructor here; getRangeC
        // does the same with rangeC.
        return new GridPoint(this.rangeB);
    }

    public GridPoint getRangeC() {
        return new GridPoint(this.rangeC);
    }

    public GridPoint getRangeD() {
        return new GridPoint(this.rangeD);
    }

    public void setRangeA(GridPoint a) {
        this.rangeA = new GridPoint(a);
    }

    /**
     * Setters have no null check; each stores a new GridPoint built from its argument.
     */
    public void setRangeB(GridPoint b) {
        this.rangeB = new GridPoint(b);
    }

    public void setRangeC(GridPoint c) {
        this.rangeC = new GridPoint(c);
    }

    public void setRangeD(GridPoint d) {
        this.rangeD = new GridPoint(d);
    }
}
