package com.privavik.quablo;

import java.util.List;

public final class DelegatingWrapper implements Interval {

    private final GridLayer target;

    public DelegatingWrapper(GridLayer target) {
        this.target = target;
    }

    public boolean accepts(Token token) {
        return target.acceptsToken(token);
    }

    public void process(TokenGridMapping mapping) {
        target.addItem(mapping);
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
        if (((DelegatingWrapper) o).target == target) {
            return true;
        }
        return false;
    }

    public void attachTo(Interval interval) {
        Token token
                = target.getModel();
        if (token == null || !(token instanceof TableGrid)) {
            return;
        }
        target.trimLines(interval);
    }

    public LineShape getView() {
        return target.getLastHorizontal();
    }

    @Override
    public GridPoint getFirst() {
        return target.getFirst();
    }

    public Interval findChild(GridPoint point) {
        return target.findNearestBounds(point);
    }

    @Override
    public int getStart() {
        return target.getStart();
    }

    public TextBlock getInfo(final GridPoint point) {
        return target.findCell(point);
    }

    boolean isAllowed(Token token) {
        return target.allows(token);
    }

    public LineShape getMainView() {
        return target.getFirstVertical();
    }

    @Override
    public GridPoint getLast() {
        return target.getLast();
    }

    public Token getModel() {
        return target.getModel();
    }

    public Context getController() {
        return target.getType();
    }

    @Override
    public int getEnd() {
        return target.getEnd();
    }

    public GridLayer getTarget() {
        return target;
    }

    public LineShape getFocusView() {
        return target.getLastVertical();
    }

    public CellGrid[][] getGrid() {
        if (target.getModel() == null || !(target.getModel() instanceof TableGrid)) {
            return null;
        }
        return ((TableGrid) target.getModel()).copyCells();
    }

    public GridOwner getSelection() {
        Token token = target.getModel();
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
        return target.getDefaultLine();
    }

    public boolean isReady() {
        return target.isReady();
    }

    @Override
    public int hashCode() {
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
