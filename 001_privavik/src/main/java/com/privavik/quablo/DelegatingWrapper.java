/*
 * Adapts one GridLayer to the Interval interface by forwarding each call to that layer, often
 * under another name: getView gives its last horizontal line, getMainView its first vertical,
 * getDefaultView its first horizontal and getFocusView its last vertical. Equality and hash code
 * both follow the wrapped layer, so two wrappers of the same layer compare equal and hash alike. A
 * few methods first take the layer's copy() and act only when that copy is a TableGrid, otherwise
 * returning null or doing nothing.
 */
package com.privavik.quablo;

import java.util.List;

public final class DelegatingWrapper implements Interval {

    private final GridLayer target;

    public DelegatingWrapper(GridLayer target) {
        this.target = target;
    }

    public boolean accepts(Token token) {
        return target.contains(token);
    }

    public void process(TokenGridMapping mapping) {
        target.addItem(mapping);
    }

    public boolean addLine(LineShape line) {
        return target.addItem(line);
    }

    public boolean removeLine(LineShape line) {
        return target.removeItem(line);
    }

    @Override
    public boolean accepts(GridPoint point) {
        return target.accepts(point);
    }

    @Override
    public boolean canMerge(Interval other) {
        return target.canMerge(other);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DelegatingWrapper)) {
            return false;
        }
        // Reference comparison: wrappers are equal only when they hold the very same layer object.
        if (((DelegatingWrapper) o).target == target) {
            return true;
        }
        return false;
    }

    public void attachTo(Interval interval) {
        // The copy only decides whether to go on; the trim itself runs on the layer, not on the
        // copy.
        Token token
                = target.copy();
        if (token == null || !(token instanceof TableGrid)) {
            return;
        }
        target.trimLines(interval);
    }

    public LineShape getView() {
        return target.getLastHorizontal();
    }

    @Override
    public GridPoint getEnd() {
        return target.getEnd();
    }

    public Interval findChild(GridPoint point) {
        return target.findNearestBounds(point);
    }

    @Override
    public int getHeight() {
        return target.getHeight();
    }

    public CellSpec getInfo(final GridPoint point) {
        return target.findCell(point);
    }

    /**
     * Overload of the Interval canMerge that takes a Token rather than an Interval, still answered
     * by the layer.
     */
    boolean isAllowed(Token token) {
        return target.canMerge(token);
    }

    public LineShape getMainView() {
        return target.getFirstVertical();
    }

    @Override
    public GridPoint getStart() {
        return target.getStart();
    }

    public Token getModel() {
        return target.copy();
    }

    public DocumentZone getController() {
        return target.type();
    }

    @Override
    public int getWidth() {
        return target.getWidth();
    }

    public GridLayer getTarget() {
        return target;
    }

    public LineShape getFocusView() {
        return target.getLastVertical();
    }

    public HtmlTextBlock[][] getGrid() {
        // Yields null when the layer's copy is absent or is some other Token type; otherwise the
        // cells of that TableGrid copy.
        if (target.copy() == null || !(target.copy() instanceof TableGrid)) {
            return null;
        }
        return ((TableGrid) target.copy()).copyCells();
    }

    public SizeBound getSelection() {
        Token token = target.copy();
        // Same guard as getGrid: null unless the copy is a TableGrid, whose owner is then
        // returned.
        if (token == null || !(token instanceof TableGrid)) {
            return null;
        }
        return ((TableGrid) token).getOwner();
    }

    @Override
    public boolean canMergeAt(Interval interval, int composite) {
        return target.canMergeAt(interval, composite);
    }

    public LineShape getDefaultView() {
        return target.getFirstHorizontal();
    }

    public boolean isReady() {
        return target.isAdjustBounds();
    }

    @Override
    public int hashCode() {
        // Matches equals: equal wrappers hold one layer and so give that layer's hash.
        return target.hashCode();
    }

    public void setEnabled(boolean enabled) {
        target.setVisible(enabled);
    }

    public void reset() {
        target.sortAll();
    }

    GridLayer getDelegate() {
        return target;
    }

    public List<LineShape> listViews(Orientation2 o2) {
        return target.getLines(o2);
    }
}
