/*
 * Abstract editing tool that manages wires within a rectangular area of a grid, held by a
 * DelegatingWrapper, on a board held by a BoardPanel. Wires whose start-handle segment lies in or
 * crosses the area are unregistered from the board and kept in one of two sets by orientation:
 * horizontal ones in getItems and vertical ones in getSelectedItems. setItemSelected and clipWires
 * hand wires back to the board. setBounds resizes one side of the area or moves the area with
 * every held wire, and can first record an undoable RangedOperation. The protected isFacing and
 * its overlap helpers test whether a wire touches a given side of an interval, and subclasses
 * reach shared state through getModel, getSettings and getOtherWires.
 */
package com.privavik.quablo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractDragTool implements EditorView {

    /**
     * Board whose cells are claimed and released, and whose offsets and zoom the getters pass
     * through.
     */
    private final BoardPanel model;

    /**
     * Area state returned by getGridModel; setBounds changes its start and end corners and its
     * LineShape views.
     */
    private final DelegatingWrapper view;

    private final Controller2 settings;

    /**
     * Horizontal wires held by the tool, exposed as getItems; attachWire adds to it and detachWire
     * removes from it.
     */
    private final Set<SelectableItem> wires;

    /**
     * Vertical wires held by the tool, exposed as getSelectedItems; attachWire adds to it and
     * detachWire removes from it.
     */
    private final Set<SelectableItem> unplacedWires;

    /**
     * moveSelected shifts these along with the two held sets; subclasses reach the set through
     * getOtherWires.
     */
    private final Set<SelectableItem> otherWires;

    public AbstractDragTool(final BoardPanel pModel, final DelegatingWrapper pView, final Controller2 pSettings) {
        view = pView;
        model = pModel;
        settings = pSettings;
        wires = new HashSet<SelectableItem>();
        unplacedWires = new HashSet<SelectableItem>();
        otherWires = new HashSet<SelectableItem>();
    }

    @Override
    public boolean removeItem(final SelectableItem pWire) {

        if (hasItem(pWire)) {

            attachWire(pWire);

            pWire.setMode(this);

            getModel().unregisterCell(pWire);

            // The previous enabled state is restored rather than set to true, so when
            // clearSelection has already disabled the grid model it stays disabled until
            // clearSelection's finally block runs.
            final boolean oldEnabled = getGridModel().isReady();
            getGridModel().setEnabled(false);
            getGridModel().addLine(pWire.getStartHandle());
            getGridModel().setEnabled(oldEnabled);

            getGridModel().reset();

            return true;
        }
        return false;
    }

    @Override
    public boolean addItemAt(final SelectableItem pWire, final int boundsCheck) {

        return (SnapResolver.snapSegment(this, getGridModel(), pWire, boundsCheck));
    }

    @Override
    public void clearSelection() {

        // The grid model stays disabled for the whole pass, and the finally block restores its
        // prior state even if a step throws.
        final boolean oldEnabled = getGridModel().isReady();
        getGridModel().setEnabled(false);
        try {
            // Iterates over a copy because removeItem unregisters cells from the board during the
            // loop.
            for (final SelectableItem cell : new ArrayList<SelectableItem>(getModel().getCells())) {

                if (removeItem(cell)) {

                    addItemAt(cell, 13);

                    getModel().unregisterCell(cell);
                }
            }

            // Copies are needed because clipWires may call setItemSelected, whose detachWire
            // removes entries from these same HashSets while they would otherwise be iterated.
            clipWires(new ArrayList<SelectableItem>(getItems()));

            clipWires(new ArrayList<SelectableItem>(getSelectedItems()));

        } finally {
            getGridModel().setEnabled(oldEnabled);
        }
    }

    @Override
    public boolean hasItem(final SelectableItem pWire) {

        final GridPoint style = pWire.getStartHandle().getStartPoint();
        final GridPoint pivot = pWire.getStartHandle().getEndPoint();

        final Line2D wire = new Line2D.Double(style.getColumn(), style.getRow(), pivot.getColumn(), pivot.getRow());
        final Rectangle itemBounds = new Rectangle(getGridModel().getStart().getColumn(),
                getGridModel().getEnd().getRow(), getGridModel().getWidth(), getGridModel().getHeight());

        return (itemBounds.contains(wire.getP1()) && itemBounds.contains(wire.getP2()))
                || itemBounds.intersectsLine(wire);
    }

    @Override
    public boolean isOverHandle(final Point pPoint) {

        return (getGridModel().getStart().getRow() >= pPoint.y)
                && (getGridModel().getEnd().getRow() <= pPoint.y)
                && (getGridModel().getStart().getColumn() <= pPoint.x)
                && (getGridModel().getEnd().getColumn() >= pPoint.x);
    }

    @Override
    public int getColumns() {

        return getGridModel().getHeight();
    }

    @Override
    public Set<SelectableItem> getItems() {

        return wires;
    }

    @Override
    public SelectableItem getItemAt(final Point pPoint) {

        for (final SelectableItem cell : getItems()) {

            if (cell.hitTest(pPoint)) {
                return cell;
            }
        }

        for (final SelectableItem cell : getSelectedItems()) {

            if (cell.hitTest(pPoint)) {
                return cell;
            }
        }

        return null;
    }

    @Override
    public double getOffsetX() {

        return getModel().getOffsetX();
    }

    @Override
    public double getOffsetY() {

        return getModel().getOffsetY();
    }

    @Override
    public double getRotation() {

        return getModel().getZoom();
    }

    @Override
    public DelegatingWrapper getGridModel() {

        return view;
    }

    @Override
    public GridPoint getSelected() {

        return new GridPoint(getGridModel().getStart());
    }

    @Override
    public Set<SelectableItem> getSelectedItems() {

        return unplacedWires;
    }

    @Override
    public double getAngle() {

        return getModel().getHeight();
    }

    @Override
    public int getDepth() {

        return getGridModel().getWidth();
    }

    @Override
    public boolean setItemSelected(final SelectableItem pWire, final boolean pSelected) {

        detachWire(pWire);

        return getModel().getModel().attachLine(pWire.getStartHandle(), getGridModel(), getModel().getBoardId(), pSelected);

    }

    @Override
    public void setBounds(final int deltaWidth, final int deltaHeight, final int anchor, final boolean pUndoable) {

        if (pUndoable) {

            getModel()
                    .getModel()
                    .applyOperation(new RangedOperation(getGridModel().getTarget(), getGridModel(), anchor, getModel().getBoardId(),
                            getGridModel().getStart(), getGridModel().getEnd(), null, null));
        }

        // Current height and width feed the resize guards, which refuse any change that would
        // leave fewer than one row or column.
        final int maxRows = getGridModel().getHeight();
        final int maxColumns = getGridModel().getWidth();

        // anchors 8 to 11 resize one side, 13 moves the whole area
        switch (anchor) {

        case 8:

            resizeTop(deltaHeight, maxRows);
            break;

        case 9:

            resizeBottom(deltaHeight, maxRows);
            break;

        case 10:

            resizeLeft(deltaWidth, maxColumns);
            break;

        case 11:

            resizeRight(deltaWidth, maxColumns);
            break;

        case 13: {
            moveSelected(deltaWidth, deltaHeight, anchor);
            break;
        }
        default: {

        }
        }
    }

    private void clipWires(final List<SelectableItem> pWireList) {

        for (final SelectableItem item : pWireList) {

            if (!hasItem(item)) {
                setItemSelected(item, false);
            } else {
                addItemAt(item, 13);
            }
        }

    }

    private boolean overlapsHorizontal(final GridPoint pStart, final GridPoint pEnd, final GridPoint pFirst,
            final GridPoint pLast) {

        if (crossesLeftEdge(pStart, pEnd, pLast) || crossesRightEdge(pStart, pEnd, pFirst)
                || spansX(pStart, pEnd, pFirst, pLast)) {
            return true;
        }
        return false;
    }

    private boolean spansX(final GridPoint pStart, final GridPoint pEnd, final GridPoint pFirst, final GridPoint pLast) {

        return (pStart.getColumn() >= pLast.getColumn()) && (pEnd.getColumn() <= pFirst.getColumn());
    }

    private boolean crossesLeftEdge(final GridPoint pStart, final GridPoint pEnd, final GridPoint pLast) {

        return (pStart.getColumn() <= pLast.getColumn()) && (pEnd.getColumn() > pLast.getColumn());
    }

    private boolean crossesRightEdge(final GridPoint pStart, final GridPoint pEnd, final GridPoint pFirst) {

        return (pStart.getColumn() < pFirst.getColumn()) && (pEnd.getColumn() >= pFirst.getColumn());
    }

    private boolean overlapsVertical(final GridPoint pStart, final GridPoint pEnd, final GridPoint pFirst,
            final GridPoint pLast) {

        if (crossesBottomEdge(pStart, pEnd, pLast) || crossesTopEdge(pStart, pEnd, pFirst) || spansY(pStart, pEnd, pFirst, pLast)) {
            return true;
        }
        return false;
    }

    private boolean spansY(final GridPoint pStart, final GridPoint pEnd, final GridPoint pFirst, final GridPoint pLast) {

        return (pStart.getRow() <= pLast.getRow()) && (pEnd.getRow() >= pFirst.getRow());
    }

    private boolean crossesTopEdge(final GridPoint pStart, final GridPoint pEnd, final GridPoint pFirst) {

        return (pStart.getRow() > pFirst.getRow()) && (pEnd.getRow() <= pFirst.getRow());
    }

    private boolean crossesBottomEdge(final GridPoint pStart, final GridPoint pEnd, final GridPoint pLast) {

        return (pStart.getRow() >= pLast.getRow()) && (pEnd.getRow() < pLast.getRow());
    }

    private void resizeRight(final int deltaWidth, final int maxColumns) {

        if ((maxColumns + deltaWidth) >= 1) {

            getGridModel().getFocusView().moveBy(deltaWidth, 0, true);

            final LineShape defaultView = getGridModel().getDefaultView();
            defaultView.getEndPoint().translate(deltaWidth, 0);
            defaultView.getEnd().translate(deltaWidth, 0);

            final LineShape otherView = getGridModel().getView();
            otherView.getEndPoint().translate(deltaWidth, 0);
            otherView.getEnd().translate(deltaWidth, 0);

            getGridModel().getEnd().translate(deltaWidth, 0);
        }
    }

    private void resizeTop(final int deltaHeight, final int maxRows) {

        if ((maxRows - deltaHeight) >= 1) {

            getGridModel().getDefaultView().moveBy(0, -deltaHeight, true);

            final LineShape focusView = getGridModel().getMainView();
            focusView.getStartPoint().translate(0, -deltaHeight);
            focusView.getStart().translate(0, -deltaHeight);

            final LineShape mainView = getGridModel().getFocusView();
            mainView.getStartPoint().translate(0, -deltaHeight);
            mainView.getStart().translate(0, -deltaHeight);

            getGridModel().getStart().translate(0, -deltaHeight);
        }
    }

    private void resizeBottom(final int deltaHeight, final int maxRows) {

        if ((maxRows + deltaHeight) >= 1) {

            getGridModel().getView().moveBy(0, -deltaHeight, true);

            final LineShape defaultView = getGridModel().getMainView();
            defaultView.getEndPoint().translate(0, -deltaHeight);
            defaultView.getEnd().translate(0, -deltaHeight);

            final LineShape focusView = getGridModel().getFocusView();
            focusView.getEndPoint().translate(0, -deltaHeight);
            focusView.getEnd().translate(0, -deltaHeight);

            getGridModel().getEnd().translate(0, -deltaHeight);
        }
    }

    private void resizeLeft(final int deltaWidth, final int maxColumns) {

        if ((maxColumns - deltaWidth) >= 1) {

            getGridModel().getMainView().moveBy(deltaWidth, 0, true);

            final LineShape defaultView = getGridModel().getDefaultView();
            defaultView.getStartPoint().translate(deltaWidth, 0);
            defaultView.getStart().translate(deltaWidth, 0);

            final LineShape view = getGridModel().getView();
            view.getStartPoint().translate(deltaWidth, 0);
            view.getStart().translate(deltaWidth, 0);

            getGridModel().getStart().translate(deltaWidth, 0);
        }
    }

    private void moveSelected(final int deltaWidth, final int deltaHeight, final int anchor) {

        for (final SelectableItem cell : getItems()) {

            cell.setBounds(deltaWidth, deltaHeight, anchor, false);
        }

        for (final SelectableItem cell : getSelectedItems()) {

            cell.setBounds(deltaWidth, deltaHeight, anchor, false);
        }

        for (final SelectableItem pivot : getOtherWires()) {

            pivot.setBounds(deltaWidth, deltaHeight, anchor, false);
        }

        getGridModel().getStart().translate(deltaWidth, -deltaHeight);
        getGridModel().getEnd().translate(deltaWidth, -deltaHeight);
    }

    protected boolean isFacing(final Direction2 side, final Interval sel, final LookupKey wire) {

        final GridPoint start = wire.getStyle().getStart();
        final GridPoint end = wire.getStyle().getEnd();
        final GridPoint first = sel.getEnd();
        final GridPoint last = sel.getStart();
        switch (side) {

        case SOUTH:
            if ((start.getRow() == first.getRow()) && overlapsHorizontal(start, end, first, last)) {
                return true;
            }
            break;
        case NORTH:
            if ((end.getRow() == last.getRow()) && overlapsHorizontal(start, end, first, last)) {
                return true;
            }
            break;
        case EAST:
            if ((start.getColumn() == first.getColumn()) && overlapsVertical(start, end, first, last)) {
                return true;
            }
            break;
        case WEST:
            if ((end.getColumn() == last.getColumn()) && overlapsVertical(start, end, first, last)) {
                return true;
            }
            break;
        default:

        }

        return false;
    }

    protected Set<SelectableItem> getOtherWires() {

        return otherWires;
    }

    protected BoardPanel getModel() {

        return model;
    }

    protected Controller2 getSettings() {

        return settings;
    }

    protected void detachWire(final SelectableItem pWire) {

        pWire.attachLine(null);
        pWire.detachLine(null);
        pWire.setMode(null);

        getItems().remove(pWire);
        getSelectedItems().remove(pWire);
    }

    protected void attachWire(final SelectableItem pWire) {

        switch (pWire.getStartHandle().getOrientation()) {

        case HORIZONTAL:
            getItems().add(pWire);
            break;

        case VERTICAL:

            getSelectedItems().add(pWire);
            break;
        default: {
            throw new AppException4(errorMessage);
        }
        }
    }

    /**
     * Computed once at class load by passing the literal through decodeChars and then
     * decodeString.
     */
    private static final String errorMessage = decodeString(decodeChars(""));

    private static char[] decodeChars(final String rawStr) {

        final char[] chars = rawStr.toCharArray();
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 87);
        return chars;
    }

    private static String decodeString(final char[] chars) {

        for (int i = 0, length = chars.length; i < length; ++i) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 76 : i % 5 == 1 ? 47 : i % 5 == 2 ? 40 : i % 5 == 3 ? 25 : 87));
        }
        return new String(chars).intern();
    }
}
