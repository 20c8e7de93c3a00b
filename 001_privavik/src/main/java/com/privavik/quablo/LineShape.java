/*
 * Represents an axis-aligned line on a grid. It keeps the raw start and end from its AbstractLink
 * base, plus a derived pair of points that lie exactly on one row or one column. The constructor
 * computes the derived points from the orientation, and moveBy, moveStart and moveEnd shift raw
 * and derived points together. findIntersection compares the derived points of a horizontal and a
 * vertical line. Observers registered here are notified by setOrientation, and by moveBy when
 * asked.
 */
package com.privavik.quablo;

import java.util.Observer;

public final class LineShape extends AbstractLink {

    /**
     * Derived from the raw points by computePoints: for a horizontal line both points share one
     * row, for a vertical line one column.
     */
    private GridPoint startPoint;
    private GridPoint endPoint;
    private final ItemObservable observable;
    private Orientation2 orientation;
    private GridLayer owner;

    public LineShape(GridPoint startPoint, GridPoint endPoint, Orientation2 orientation) {
        super(startPoint, endPoint);
        this.orientation = orientation;
        // orientation must be set before this call, since computePoints switches on it; a null
        // orientation throws NullPointerException.
        computePoints();
        this.observable = new ItemObservable(this);
    }

    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    public void clearObservers() {
        observable.deleteObservers();
    }

    public Orientation2 getOrientation() {
        return orientation;
    }

    public GridPoint getStartPoint() {
        return startPoint;
    }

    /**
     * Creates a new <code>LineShape</code> that is a copy of the given one.
     *
     * @param orig The original <code>LineShape</code> to be copied.
     * @return A copy of {@code orig}.
     */
    public static LineShape copy(final LineShape orig) {
        // The copy is built from the raw start and end, so its derived points are recomputed. Its
        // owner is unset, and it gets a fresh observable without the original's observers.
        GridPoint startPoint = new GridPoint(orig.getStart());
        GridPoint endPoint = new GridPoint(orig.getEnd());
        return new LineShape(startPoint, endPoint, orig.getOrientation());
    }

    public GridLayer getOwner() {
        return owner;
    }

    @Override
    public DocumentZone type() {
        return DocumentZone.GRAPHIC_LINE;
    }

    @Override
    public String text() {
        return null;
    }

    public GridPoint getEndPoint() {
        return endPoint;
    }

    /**
     * Returns the crossing point of a horizontal and a vertical line, or null for parallel lines
     * or lines that don't overlap. Rows are compared as if a vertical line's start row is at least
     * its end row: horizontal (2,5)-(10,5) against vertical (6,9)-(6,1) gives row 5 within 1..9
     * and column 6 within 2..10, so the result is column 6, row 5.
     */
    public GridPoint findIntersection(LineShape that) {
        final GridPoint gridPoint;
        switch (orientation) {
            case HORIZONTAL:
                gridPoint =
                        that.getOrientation() == Orientation2.VERTICAL
                                && startPoint.getRow() >= that.getEndPoint().getRow()
                                && startPoint.getRow() <= that.getStartPoint().getRow()
                                && that.getStartPoint().getColumn() >= startPoint.getColumn()
                                && that.getStartPoint().getColumn() <= endPoint.getColumn() ?
                                new GridPoint(that.getStartPoint().getColumn(), startPoint.getRow()) :
                                null;
                break;
            // Mirror of the horizontal case: this column must lie within the other line's start
            // and end columns, and that line's row within this line's end and start rows.
            case VERTICAL:
                gridPoint =
                        that.getOrientation() == Orientation2.HORIZONTAL
                                && startPoint.getColumn() >= that.getStartPoint().getColumn()
                                && startPoint.getColumn() <= that.getEndPoint().getColumn()
                                && that.getStartPoint().getRow() <= startPoint.getRow()
                                && that.getStartPoint().getRow() >= endPoint.getRow() ?
                                new GridPoint(startPoint.getColumn(), that.getStartPoint().getRow()) :
                                null;
                break;
            default:
                gridPoint = null;
        }
        return gridPoint;
    }

    public void removeObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    /**
     * Only the field changes; startPoint and endPoint keep the values computed in the constructor.
     */
    public void setOrientation(Orientation2 orientation) {
        this.orientation = orientation;
        observable.fireChange();
    }

    public void setOwner(GridLayer owner) {
        this.owner = owner;
    }

    /**
     * Moves the line by the given offsets.
     *
     * @param columnOffset The offset in column.
     * @param rowOffset    The offset in row.
     * @param fireChange   Whether observers are notified.
     */
    public void moveBy(int columnOffset, int rowOffset, boolean fireChange) {
        // The derived points and the raw base points move by the same offsets, so they stay in
        // step.
        endPoint.translate(columnOffset, rowOffset);
        startPoint.translate(columnOffset, rowOffset);
        getStart().setLocation(getStart().getColumn() + columnOffset, getStart().getRow() + rowOffset);
        getEnd().setLocation(getEnd().getColumn() + columnOffset, getEnd().getRow() + rowOffset);
        if (fireChange) {
            observable.fireChange();
        }
    }

    public void moveStart(int columnOffset, int rowOffset) {
        // Zero offsets leave the points untouched; neither moveStart nor moveEnd notifies
        // observers.
        if (columnOffset != 0 || rowOffset != 0) {
            startPoint.translate(columnOffset, rowOffset);
            start.translate(columnOffset, rowOffset);
        }
    }

    public void moveEnd(int columnOffset, int rowOffset) {
        if (columnOffset != 0 || rowOffset != 0) {
            endPoint.translate(columnOffset, rowOffset);
            end.translate(columnOffset, rowOffset);
        }
    }

    /**
     * Averages use integer division: a horizontal line from column 2, row 3 to column 8, row 6
     * gets row (3+6)/2 = 4, so its points are (2,4) and (8,4).
     */
    private void computePoints() {
        int startColumn = 0;
        int endColumn = 0;
        int startRow = 0;
        int endRow = 0;
        switch (orientation) {
            case HORIZONTAL:
                startColumn = start.getColumn();
                endColumn = end.getColumn();
                endRow = startRow = (start.getRow() + end.getRow()) / 2;
                break;
            case VERTICAL:
                endColumn = startColumn = (start.getColumn() + end.getColumn()) / 2;
                startRow = start.getRow();
                endRow = end.getRow();
                break;
        }
        startPoint = new GridPoint(startColumn, startRow);
        endPoint = new GridPoint(endColumn, endRow);
    }
}
