package com.privavik.quablo;

public class RangedOperation extends BaseResult {
    private Position rangeA;
    private final int count;
    private Position rangeB;
    private Position rangeC;
    private Position rangeD;

    public RangedOperation(Token token, Node3 node, int operationCode, int order, Position d, Position a, Position b, Position c) {
        super(token, node, order, ResultFormat.MOVE);
        this.count = operationCode;
        if (b != null) {
            this.rangeB = new Position(b);
        }

        if (c != null) {
            this.rangeC = new Position(c);
        }

        this.rangeD = new Position(d);
        this.rangeA = new Position(a);
    }

    public Position getRangeA() {
        return new Position(this.rangeA);
    }

    public int getCount2() {
        return this.count;
    }

    public Position getRangeB() {
        return new Position(this.rangeB);
    }

    public Position getRangeC() {
        return new Position(this.rangeC);
    }

    public Position getRangeD() {
        return new Position(this.rangeD);
    }

    public void setRangeA(Position a) {
        this.rangeA = new Position(a);
    }

    public void setRangeB(Position b) {
        this.rangeB = new Position(b);
    }

    public void setRangeC(Position c) {
        this.rangeC = new Position(c);
    }

    public void setRangeD(Position d) {
        this.rangeD = new Position(d);
    }
}
