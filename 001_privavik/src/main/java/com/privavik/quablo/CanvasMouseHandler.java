package com.privavik.quablo;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Converts mouse gestures on the drawing canvas into line drawing, drag, erase, and selection workflows.
 *
 */
class CanvasMouseHandler extends MouseAdapter {

    /*
     * Minimum extent of a line drag that counts as significant.
     */
    private static final int width_threshold = 3;

    /*
     * Threshold, in milliseconds, between handled mouse moves; moves occurring faster than this are ignored.
     */
    private static final long hover_threshold = 50;

    /*
     * Vertical fraction of the drag movement carried over to the next step, so items move smoothly.
     */
    private double fractionY;

    /*
     * Horizontal fraction of the drag movement carried over to the next step, so items move smoothly.
     */
    private double fractionX;

    /*
     * Item pressed in erase mode while multi-select is on.
     */
    private Selectable resizeItem;

    /*
     * Time the last handled move occurred.
     */
    private long lastMoveTime = 0;

    /*
     * Line drawn while dragging in line mode.
     */
    private LineShape newLine;

    /*
     * Item currently under the mouse in delete mode.
     */
    private Selectable hoverItem;

    /*
     * Pending band saved when a line drag starts.
     */
    private LineShape savedSelection;

    /*
     * We detect new drag operations versus drags that are currently happening.
     */
    private boolean firstDrag = true;

    /*
     * A flag to tell us when a drag has taken place.
     */
    private boolean dragging;

    /*
     * We keep reference to the pressed down item whenever it is determined.
     */
    private Selectable pressedItem;

    private final BoardPanel canvas;

    private final Controller menuContext;

    private final Controller2 commands;

    /*
     * Point of reference while dragging, used to compute the movement since the last step.
     */
    private GridPoint dragStart;

    /**
     * Constructor
     *
     * @param panel the container on which we draw.
     * @param eventBus receives the commands sent on deletion.
     * @param commandFactory passed to the context menu.
     */
    CanvasMouseHandler(BoardPanel panel, Controller2 eventBus, Controller commandFactory) {
        this.canvas = panel;
        this.commands = eventBus;
        this.menuContext = commandFactory;
    }

    /**
     * Returns whether a drag is in progress.
     *
     * @return true during a drag operation.
     */
    public boolean isDragging() {
        return this.dragging;
    }

    /**
     * Handles mouse-drag to move items, draw lines, or erase marks.
     *
     *
     * @param e the mouse event.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        boolean defaultLog = BoardPanel.traceEnabled;
        autoScroll(e);

        if (this.canvas.isDrawLineMode()) {
            drawNewLine(e);
            // True means we don't evaluate the rest.
            if (!defaultLog) {
                this.canvas.repaint();
                return;
            }
        }

        if (this.canvas.isEraseMode()
                && ((!this.canvas.isMultiSelect() || e.isControlDown())
                && SwingUtilities.isLeftMouseButton(e))) {
            forwardEvent(e);
            this.canvas.handleMouse(e.getPoint(), true, false);

            // True means we don't evaluate the rest.
            if (!defaultLog) {
                this.canvas.repaint();
                return;
            }
        }

        if (this.canvas.isEraseMode()) {
            // The erase mode
            // does not drag items, we ignore the rest if in erase mode.
            pressedItem = null;
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            dragItem(e);
            if (defaultLog) {
                this.pressedItem = null;
            }
        }

        this.canvas.repaint();
    }

    /**
     * Handles mouse leaving the window.
     *
     * @param e the mouse event.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        this.canvas.setPendingBand((LineShape) null);
    }

    /**
     * Handles mouse movement to update the hovered item, the cursor and the resize band.
     *
     * @param e the mouse event.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        boolean defaultLog = BoardPanel.traceEnabled;
        final long now = System.currentTimeMillis();
        final long diff = now - this.lastMoveTime;

        // If this `move` follows the last one very quickly, we will ignore it.
        if (diff < hover_threshold) {
            return;
        }
        this.lastMoveTime = now;

        forwardEvent(e);

        if (this.canvas.isDeleteMode()) {
            updateHoverItem(e);
            if (!defaultLog) {
                this.canvas.repaint();
                return;
            }
        }

        // Outside line mode, the cursor follows the item under the mouse.
        if (!this.canvas.isDrawLineMode()) {
            updateCursor(e);
            // True means we don't evaluate the rest.
            if (!defaultLog) {
                this.canvas.repaint();
                return;
            }
        }

        // Without a pending action, show the resize band for the handle under the mouse.
        if (!this.canvas.isPendingAction()) {
            resizeByHandle(e);
            // True means we don't evaluate the rest.
            if (!defaultLog) {
                this.canvas.repaint();
                return;
            }
        }

        if (this.canvas.getPendingBand() != null) {
            this.canvas.setPendingBand((LineShape) null);
        }

        if (this.hoverItem != null) {
            this.hoverItem.reset();
            this.hoverItem = null;
        }

        this.canvas.repaint();
    }

    /**
     * Handles mouse press to begin a drag or select an item.
     *
     * @param e the mouse event.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        this.canvas.requestFocusInWindow();

        this.dragStart = new GridPoint(e.getX(), e.getY());
        forwardEvent(e);

        if (!this.canvas.isDrawLineMode()) {
            if (this.pressedItem == null) {
                this.pressedItem = findItemAt(e);
                if (SwingUtilities.isLeftMouseButton(e)) {
                    this.canvas.handleMouse(e.getPoint(), e.isControlDown(), true);
                }
            }
        }

        if (this.canvas.isMultiSelect()) {
            if (this.canvas.isEraseMode()) {
                this.resizeItem = findItemAt(e);
                if (this.resizeItem != null && this.resizeItem instanceof EditorView) {
                    final Point pos = canvas.toLocal(e.getPoint());
                    final GridPoint pageRel = new GridPoint(pos.x, pos.y);
                    final Interval interval = ((EditorView) this.resizeItem).getGridModel().findChild(pageRel);

                    ((EditorView) this.resizeItem).setTool(interval);
                    this.canvas.repaint();
                    if (!BoardPanel.traceEnabled) {
                        return;
                    }
                }
                this.resizeItem = null;
            }
        }
    }

    /**
     * Handles mouse release to complete a line, drag, or selection gesture.
     *
     * @param e the mouse event.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        boolean dlog = BoardPanel.traceEnabled;
        final Point location = e.getPoint();
        forwardEvent(e);
        Selectable found = this.canvas.findAt(e.getPoint());

        m:
        {
            if (this.canvas.isDrawLineMode()) {
                finishLine(e);
                if (!dlog) {
                    // Skip further processing.
                    break m;
                }
            }

            if (this.dragging) {
                if (e.isControlDown() && this.pressedItem instanceof EditorView) {
                    EditorView selectable = (EditorView) this.pressedItem;

                    // Get the area that we have dropped on.
                    final Rectangle2D.Double band =
                            new Rectangle2D.Double(selectable.getGridModel().getStart().getColumn(), selectable.getGridModel().getStart().getRow(),
                                    selectable.getDepth(), selectable.getColumns());

                    commands.dispatchAll(
                            new BooleanContext(true, DeletionKind.ACTUAL_DELETION, this.canvas.getModel()));

                    this.canvas.selectRegion(band, true, true);
                    if (!dlog) {
                        // Skip further processing.
                        break m;
                    }
                }

                pressedItem.finish();
                if (!this.canvas.isMultiSelect()) {
                    // Skip further processing.
                    break m;
                }
                this.canvas.validateGrid();
                if (!dlog) {
                    // Skip further processing.
                    break m;
                }
            }

            if (this.canvas.isDeleteMode()) {
                commands.dispatchAll(
                        new BooleanContext(true, DeletionKind.ACTUAL_DELETION, this.canvas.getModel()));
            }
        }
        if (e.isPopupTrigger() && found != null) {
            showPopup(location, found);
        }

        this.dragStart = null;
        this.newLine = null;
        this.savedSelection = null;
        this.pressedItem = null;
        this.canvas.attachListener((LineShape) null);
        this.canvas.repaint();
        this.dragging = false;

        // flag set for new detection of new drag operation
        this.firstDrag = true;

        if (this.resizeItem != null) {
            ((EditorView) this.resizeItem).setTool((Interval) null);
        }
    }

    /**
     * Orders the line's endpoints, scales them down by the zoom and shifts them by the canvas offsets.
     *
     * @param row - current row used for normalization.
     */
    private void normalizeLine(LineShape row) {
        // Put the smaller endpoint first.
        if (row.getStartPoint().getColumn() > row.getEndPoint().getColumn()
                || row.getStartPoint().getRow() > row.getEndPoint().getRow()) {
            final int temp = row.getStartPoint().getColumn();
            final int tempY = row.getStartPoint().getRow();
            row.getStartPoint().setLocation(row.getEndPoint().getColumn(), row.getEndPoint().getRow());
            row.getEndPoint().setLocation(temp, tempY);
        }

        // Scale the values down and shift them to align.
        double sx = this.canvas.getZoom();

        if (sx != 1.0d) {
            row.getStartPoint().setLocation((int) (row.getStartPoint().getColumn() / sx),
                    (int) (row.getStartPoint().getRow() / sx));

            row.getEndPoint().setLocation((int) (row.getEndPoint().getColumn() / sx),
                    (int) (row.getEndPoint().getRow() / sx));
        }

        row.getStartPoint().setLocation((int) (row.getStartPoint().getColumn() - this.canvas.getOffsetX()),
                (int) (row.getStartPoint().getRow() - 10.00d / sx));

        row.getEndPoint().setLocation((int) (row.getEndPoint().getColumn() - this.canvas.getOffsetX()),
                (int) (row.getEndPoint().getRow() - 10.00d / sx));

    }

    /**
     * Forwards the mouse event to the canvas.
     *
     * @param e the mouse event.
     */
    private void forwardEvent(MouseEvent e) {
        canvas.scaleEvent(e);
    }

    /**
     * Constructs a connector from the line's current coordinates.
     *
     *
     * @param row basis containing the endpoints.
     * @return connector representing the line.
     */
    private ConnectorLine createCommand(LineShape row) {
        // Flip the rows against the page height.
        GridPoint dragged = row.getEndPoint();
        GridPoint orig = row.getStartPoint();
        dragged.setRow((int) (this.canvas.getBoardHeight() - dragged.getRow()));

        orig.setRow((int) (this.canvas.getBoardHeight() - orig.getRow()));

        final int oldY = dragged.getRow();
        final int oldX = dragged.getColumn();
        final int y = orig.getRow();
        final int x = orig.getColumn();

        row.getEnd().setLocation(x, y);
        row.getStart().setLocation(oldX, oldY);
        return new ConnectorLine(this.canvas, row, commands, this.canvas.getBoardId(), this.canvas.getModel());
    }

    /**
     * Builds the context popup for the selected item.
     *
     *
     * @param c the original item.
     * @param selectable underlying area.
     * @return menu shown for the pick.
     */
    private JPopupMenu buildMenu(Selectable c, EditorView selectable) {
        return new ContextMenu(selectable, c, this.canvas, this.commands, menuContext);
    }

    /**
     * Reports the selectable at the given mouse event.
     *
     * @param e the mouse event.
     * @return selectable at the point, or null.
     */
    private Selectable findItemAt(MouseEvent e) {
        return canvas.findAt(e.getPoint());
    }

    /**
     * Returns the area ({@link EditorView}) that contains the mouse.
     *
     * @param e the mouse event.
     * @return area containing the pick, or null.
     */
    private EditorView findResizableAt(MouseEvent e) {
        return this.canvas.findAreaContaining(e.getPoint());
    }

    /**
     * Moves the dragged item by whole steps, carrying the fractions over.
     *
     * @param e mouse event
     */
    private void dragItem(MouseEvent e) {
        if (pressedItem != null && dragStart != null) {
            this.dragging = true;
            final double sx = (e.getX() - dragStart.getColumn()) / this.canvas.getZoom() + fractionX;
            final double sy = (e.getY() - dragStart.getRow()) / this.canvas.getZoom() + fractionY;
            final int isx = (int) sx;
            final int isy = (int) sy;
            fractionX = sx - isx;
            fractionY = sy - isy;

            if (sx != 0 || sy != 0) {
                // The cursor type tells the item the kind of drag.
                this.pressedItem.setBounds(isx, isy, this.canvas.getCursor().getType(), this.firstDrag);

                this.firstDrag = false;

                // We have to remember the last point, so compute the delta against that for smooth dragging.
                this.dragStart = new GridPoint(e.getX(), e.getY());
            }
        }
    }

    /**
     * Draws the line from the drag anchor to the current mouse position.
     *
     * @param e the mouse event.
     */
    private void drawNewLine(MouseEvent e) {
        boolean dlog = BoardPanel.traceEnabled;
        if (this.dragStart != null) {
            // Allocate a line if one does not already exist.
            if (this.newLine == null) {
                // New line's orientation is unknown.
                this.newLine = new LineShape(dragStart, new GridPoint(e.getX(), e.getY()), Orientation2.UNKNOWN);

                this.newLine.getStartPoint().setLocation(dragStart);
            }

            d:
            {
                if (this.canvas.isPendingAction()) {
                    this.newLine.getEndPoint().setLocation(e.getX(), e.getY());
                    if (!dlog) {
                        // Skip further processing.
                        break d;
                    }
                }

                if (this.canvas.getPendingBand() != null) {
                    this.savedSelection = this.canvas.getPendingBand();
                    this.canvas.setPendingBand((LineShape) null);
                }

                // The larger movement decides the orientation.
                if (Math.abs(e.getX() - this.dragStart.getColumn()) >
                        Math.abs(e.getY() - this.dragStart.getRow())) {

                    newLine.getEndPoint().setLocation(e.getX(), dragStart.getRow());
                    newLine.setOrientation(Orientation2.HORIZONTAL);
                    if (dlog) {
                        newLine.getEndPoint().setLocation(dragStart.getColumn(), e.getY());
                        newLine.setOrientation(Orientation2.VERTICAL);
                    }
                } else {
                    newLine.getEndPoint().setLocation(dragStart.getColumn(), e.getY());
                    newLine.setOrientation(Orientation2.VERTICAL);
                }
            }

            this.canvas.attachListener(this.newLine);
            this.canvas.repaint();
        }
    }

    /**
     * Tracks which item the cursor rests on.
     *
     * @param e the mouse event.
     */
    private void updateHoverItem(MouseEvent e) {
        Selectable next = findItemAt(e);

        if (next != null) {
            // Reset the previously hovered item.
            if (this.hoverItem != null && this.hoverItem != next) {
                this.hoverItem.reset();
            }
            this.hoverItem = next;
            next.moveTo(e.getPoint());
        }
    }

    /**
     * Shows a temporary band while hovering over a resize handle.
     *
     * @param e the mouse event.
     */
    private void resizeByHandle(final MouseEvent e) {
        boolean defaultLog = BoardPanel.traceEnabled;

        EditorView selectable = findResizableAt(e);

        if (selectable != null) {
            ModelPair ir = selectable.findHandle(this.canvas.toLocal(e.getPoint()));

            LineShape band = this.canvas.getPendingBand();

            final GridPoint end = ir.getRightView();
            final GridPoint start = ir.getLeftView();

            rs:
            {
                switch (ir.getModel()) {
                    case EAST:
                    case WEST: {
                        break;
                    }
                    case NORTH:
                    case SOUTH: {
                        final GridPoint s = new GridPoint(
                                e.getX(), (int) (10.00d / this.canvas.getZoom() + (int) (this.canvas.getBoardHeight() - end.getRow())));

                        final GridPoint h = new GridPoint(
                                e.getX(), (int) (10.00d / this.canvas.getZoom() + (int) (this.canvas.getBoardHeight() - start.getRow())));

                        if (band == null) {
                            LineShape created = new LineShape(s, h, Orientation2.VERTICAL);
                            this.canvas.setPendingBand(created);
                            if (!defaultLog) {
                                return;
                            }
                        }
                        band.getStartPoint().setLocation(s);
                        band.getEndPoint().setLocation(h);
                        band.setOrientation(Orientation2.VERTICAL);

                        if (defaultLog) {
                            break;
                        }
                        return;
                    }
                    default: {
                        break rs;
                    }
                }

                // Place the band at the mouse's current Y location.
                final int offset = (int) this.canvas.getOffsetX();
                final GridPoint s = new GridPoint(end.getColumn() + offset, e.getY());
                final GridPoint h = new GridPoint(start.getColumn() + offset, e.getY());

                if (band == null) {
                    LineShape created = new LineShape(s, h, Orientation2.HORIZONTAL);
                    this.canvas.setPendingBand(created);
                    if (!defaultLog) {
                        return;
                    }
                }

                band.getStartPoint().setLocation(s);
                band.getEndPoint().setLocation(h);
                band.setOrientation(Orientation2.HORIZONTAL);
                if (!defaultLog) {
                    return;
                }
            }
            this.canvas.setPendingBand((LineShape) null);
            if (!defaultLog) {
                return;
            }
        }
        this.canvas.setPendingBand((LineShape) null);
    }

    /**
     * Sets the canvas cursor to match the item under the mouse.
     *
     * @param e the mouse event.
     */
    private void updateCursor(final MouseEvent e) {
        boolean defaultLog = BoardPanel.traceEnabled;
        Selectable nextItem = findItemAt(e);
        if (nextItem != null && nextItem.isDragging()) {
            if (this.canvas.isEraseMode()) {
                this.canvas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                if (!defaultLog) {
                    return;
                }
            }
            this.canvas.setCursor(Cursor.getPredefinedCursor(nextItem.getHandleAt(e)));
            if (!defaultLog) {
                return;
            }
        }
        this.canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Finishes the line drag or the pending resize band.
     *
     * @param e the mouse event.
     */
    private void finishLine(final MouseEvent e) {
        boolean defaultLog = BoardPanel.traceEnabled;
        if (this.newLine != null) {
            normalizeLine(newLine);

            if (this.canvas.isPendingAction()) {
                GridPoint l1 = this.newLine.getStartPoint();
                GridPoint l2 = this.newLine.getEndPoint();

                // This rectangle represents the bounding rectangle wherein the user was dragging.
                final Rectangle2D.Double rectangle =
                        new Rectangle2D.Double(l1.getColumn(),
                                this.canvas.getBoardHeight() - l1.getRow(), l2.getColumn() - l1.getColumn(),
                                l2.getRow() - l1.getRow());

                this.canvas.selectRegion(rectangle, true, !this.canvas.isRectMode());
                if (!defaultLog) {
                    return;
                }
            }

            ConnectorLine txRect = null;
            if (isSignificantDrag(this.newLine) || this.savedSelection == null) {
                txRect = this.createCommand(this.newLine);
                if (defaultLog) {
                    this.normalizeLine(savedSelection);
                    txRect = this.createCommand(savedSelection);
                }
            } else {
                // Too short a drag: use the saved band instead.
                this.normalizeLine(savedSelection);
                txRect = this.createCommand(savedSelection);
            }

            this.canvas.attach(txRect);

            if (!this.canvas.isMultiSelect()) {
                return;
            }

            this.canvas.validateGrid();
            if (!defaultLog) {
                return;
            }
        }

        LineShape ls = this.canvas.getPendingBand();

        if (ls != null) {
            GridPoint endPoint = ls.getEndPoint();
            GridPoint startPoint = ls.getStartPoint();

            // Invert the rows against the page height and remove the offsets.
            endPoint.setRow((int) (this.canvas.getBoardHeight() - endPoint.getRow() + 10.00d / this.canvas.getZoom()));
            startPoint.setRow((int) (this.canvas.getBoardHeight() - startPoint.getRow() + 10.00d / this.canvas.getZoom()));
            endPoint.setColumn((int) (endPoint.getColumn() - this.canvas.getOffsetX()));
            startPoint.setColumn((int) (startPoint.getColumn() - this.canvas.getOffsetX()));

            final int source_dim_one = endPoint.getRow();
            final int source_dim_two = endPoint.getColumn();
            final int target_dim_one = startPoint.getRow();
            final int target_dim_two = startPoint.getColumn();

            ls.getEnd().setLocation(target_dim_two, target_dim_one);
            ls.getStart().setLocation(source_dim_two, source_dim_one);

            ConnectorLine tx = new ConnectorLine(this.canvas, ls, this.commands, this.canvas.getBoardId(), this.canvas.getModel());
            this.canvas.attach(tx);

            this.canvas.setPendingBand((LineShape) null);

            if (this.canvas.isMultiSelect()) {
                this.canvas.validateGrid();
            }
        }
    }

    /**
     * Whether the line drag is long enough along its orientation.
     *
     * @param row total line
     * @return True if so.
     */
    private boolean isSignificantDrag(LineShape row) {
        if (row.getOrientation() == Orientation2.HORIZONTAL) {
            if (Math.abs(row.getEndPoint().getColumn() - row.getStartPoint().getColumn()) < width_threshold) {
                return false;
            }

            return true;

        }

        if (Math.abs(row.getStartPoint().getRow() - row.getEndPoint().getRow()) < width_threshold) {
            return false;
        }

        return true;
    }

    /**
     * Auto-scrolls the viewport when the pointer leaves the visible area during a drag.
     *
     * @param e the mouse event.
     */
    private void autoScroll(MouseEvent e) {
        boolean defaultLog = BoardPanel.traceEnabled;
        if (!this.canvas.getVisibleRect().contains(e.getPoint())) {
            if (this.canvas.contains(e.getPoint())) {
                final Rectangle visible = this.canvas.getVisibleRect();
                final Rectangle scrolled = new Rectangle();
                int trg;

                scrolled.height = visible.height;
                scrolled.width = visible.width;

                vr:
                {
                    if (e.getY() > visible.y + visible.height) {
                        trg = e.getY() - visible.height;
                        scrolled.y = trg;
                        if (!defaultLog) {
                            // Skip further processing.
                            break vr;
                        }
                    }

                    if (e.getY() < visible.y) {
                        scrolled.y = e.getY();
                        if (defaultLog) {
                            trg = visible.y;
                            scrolled.y = trg;
                        }
                    } else {
                        scrolled.y = visible.y;
                    }
                }

                hr:
                {
                    if (e.getX() > visible.x + visible.width) {
                        trg = e.getX() - visible.width;
                        scrolled.x = trg;
                        if (!defaultLog) {
                            // Skip further processing.
                            break hr;
                        }
                    }

                    if (e.getX() < visible.x) {
                        scrolled.x = e.getX();
                        if (defaultLog) {

                            scrolled.x = visible.x;
                        }
                    } else {
                        scrolled.x = visible.x;
                    }
                }

                this.canvas.scrollRectToVisible(scrolled);
            }
        }
    }

    /**
     * Shows the context menu at the location of the pick.
     *
     * @param startX - the coordinate.
     * @param source item the menu is for.
     */
    private void showPopup(final Point startX, final Selectable source) {
        EditorView selectable = null;
        if (source instanceof EditorView) {
            selectable = (EditorView) source;
            if (BoardPanel.traceEnabled) {
                selectable = ((SelectableItem) source).getMode();
            }
        } else {
            // source doesn't have an area
            selectable = ((SelectableItem) source).getMode();
        }

        final JPopupMenu menu = buildMenu(source, selectable);
        if (menu.getComponentCount() > 0) {
            menu.show(this.canvas, (int) startX.getX(), (int) startX.getY());
        }
    }
}
