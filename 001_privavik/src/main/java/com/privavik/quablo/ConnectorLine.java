/*
 * Draws and edits one grid segment (a LineShape) on a canvas as a selectable item with handles. It
 * can be tied to two other LineShapes, startLink and endLink, and registers itself as their
 * observer; when they notify, update moves this segment's start or end to follow them on one axis.
 * Mouse hits go through hitTest and getHandleAt, and drags come back through setBounds, which
 * first hands a RangedOperation to the ReportView history and then moves the whole segment or one
 * end. paintItem draws the line and, through drawHandles, a box per handle, crossed when that link
 * is set. Several branches also read the shared static BoardPanel.traceEnabled.
 */
package com.privavik.quablo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Observable;

final class ConnectorLine extends AbstractView implements
    SelectableItem {

  private static final long serialVersionUID = 7675701908680787003L;

  private static final int HIT_MARGIN = 2;

  /**
   * Final, so links and drags change this segment's points in place and never replace the segment.
   */
  private final LineShape segment;
  private final int index;
  private final ReportView history;

  private final CanvasHost canvas;

  /**
   * Lines the start and end follow, null when unlinked; set by attachLine and detachLine, which
   * also move the observer registration.
   */
  private LineShape startLink;
  private LineShape endLink;

  /**
   * Set by moveTo and cleared by reset; while true, paintItem uses the highlight colour and a
   * 2-pixel stroke.
   */
  private boolean highlighted;

  private static final String ERROR_MESSAGE_PREFIX =
        decode(toChars(""));

  /**
   * id is stored as index, which getHandleCount returns and each RangedOperation records.
   */
  ConnectorLine(CanvasHost canvas, LineShape link, EditorView viewModel, Controller2 eventDispatcher, int id, ReportView history) {
    super(eventDispatcher, viewModel);
    this.canvas=canvas;
    this.segment = link;
    index = id;
    this.history=history;
  }

  /**
   * Same as the main constructor with no view model.
   */
  ConnectorLine(CanvasHost canvas, LineShape link, Controller2 eventDispatcher, int id, ReportView history) {
    this(canvas, link, null, eventDispatcher, id, history);
  }

  public void notifyCanvas(int handleNumber) {
    // finish calls this with 13, the same code getHandleAt returns when no handle is hit.
    canvas.itemAt(this, handleNumber);
  }

  @Override
  public void select() {
    if (startLink != null) {
      startLink.removeObserver(this);
    }
    if (endLink != null) {
      endLink.removeObserver(this);
    }
  }

  @Override
  public boolean hitTest(Point position) {
    // The box runs from the start column minus 2 to the end column plus 2, and from the end row
    // minus 2 to the start row plus 2; e.g. start (column 10, row 20) and end (column 30, row 20)
    // accept (8, 19) but not (7, 19). The box is empty unless the start is at or left of the end
    // and its row is at or above the end's row.
    if (segment.getStart().getRow() + 2 >= position.y
        && segment.getEnd().getRow() - 2 <= position.y
        && segment.getStart().getColumn() - 2 <= position.x
        && segment.getEnd().getColumn() + 2 >= position.x)
      return true;

    return false;
  }

  @Override
  public LineShape getStartHandle() {
    // Returns the edited segment itself.
    return segment;
  }

  public CanvasHost getCanvas() {
    return canvas;
  }

  @Override
  public int getHandleAt(MouseEvent e) {
    boolean active;
    active=BoardPanel.traceEnabled;
    // MouseEvent.getPoint returns a new Point, so shifting x here leaves the event unchanged.
    Point p = e.getPoint();
    p.x -= canvas.getScale();
    int[] cursors = null;
    int[] handles = null;
    int handleRadius;
    int handleSize;

    handleRadius = segment.getWidth();
    handleSize = segment.getHeight();

    // Determine which handles are allowed for the current segment
    if (segment.getOrientation() == Orientation2.HORIZONTAL) {
      cursors = HandleGeometry.CURSORS_B;
      handles = HandleGeometry.CURSORS_A;
      if (active
            ) {
        cursors = HandleGeometry.CURSORS_D;
        handles = HandleGeometry.CURSORS_C;
      }
    } else {
      cursors = HandleGeometry.CURSORS_D;
      handles = HandleGeometry.CURSORS_C;
    }

    for (int cursor = 0;; cursor++) {

      // the bound is checked before every handle except the first one when the flag is set
      if (!active || cursor > 0) {
        if (cursor >= cursors.length)
          break;
      }

      Rectangle rectHandle = HandleGeometry.handleBounds(segment, (int) canvas
            .getBoardHeight() + 10, handleRadius, handleSize, cursors[cursor]);
      if (rectHandle.contains(p)) {
        return handles[cursor];
      }
    }

    // 13 means no handle was hit; setBounds treats 13 as a move of the whole segment.
    return 13;
  }

  @Override
  public LineShape getEndHandle() {
    return startLink;
  }

  @Override
  public ModelPair findHandle(Point movePoint) {
    // Always reports no direction with null parts.
    return new ModelPair(Direction2.NONE, null, null);
  }

  @Override
  public int getHandleCount() {
    // Returns the id given to the constructor.
    return index;
  }

  @Override
  public GridPoint getSelected() {
    return new GridPoint(segment.getStart());
  }

  @Override
  public LineShape getCenterHandle() {
    return endLink;
  }

  @Override
  public void reset() {
    // Clears the highlight that moveTo sets.
    highlighted = false;
  }

  @Override
  public void moveTo(Point point) {
    // The point argument is not used; the call only highlights and, during a drag, disables the
    // view.
    highlighted = true;
    if (isDragging()) {
      setEnabled(false);
    }
  }

  @Override
  public final void finish() {
    // Reports the no-handle code 13 to the canvas.
    canvas.itemAt(this, 13);
  }

  @Override
  public void paintItem(Graphics2D g) {
    boolean trace;
    trace=BoardPanel.traceEnabled;
    int handleRadius = segment.getWidth();
    int handleSize = segment.getHeight();
    // Handles are drawn while dragging or when there is no mode.
    boolean drawHandles = isDragging();

    // Rows grow upward while Java2D y grows downward, so each y is the board height minus the row;
    // e.g. height 400 and row 50 give y 350.
    double
      startX=segment.getStartPoint().getColumn(),
      height=canvas.getBoardHeight(),
      startY=height-segment.getStartPoint().getRow(),
      endX=segment.getEndPoint().getColumn(),
      endY=height-segment.getEndPoint().getRow();

    // Dragging or highlighted uses the mode's highlight colour, or red with no mode; otherwise the
    // line is blue with no mode and green with one.
    Color borderColor = Color.red;
    if (getMode() != null) {
      borderColor = getMode().getHighlightColor();
    }
    Color fillColor = drawHandles || highlighted ? borderColor
          : getMode() == null ? Color.blue : Color.green;

    g.setColor(fillColor);

    Line2D.Double line = new Line2D.Double(startX, startY, endX, endY);
    if (drawHandles || highlighted) {
      g.setStroke(new BasicStroke(2));
    }
    // setPaint replaces the colour set above, so the fill colour acts only through this gradient,
    // running from its brighter to its darker shade across a box of the segment's width and
    // height.
    g.setPaint(new GradientPaint(0, 0, fillColor.brighter(), handleRadius,
          handleSize, fillColor.darker()));
    g.draw(line);

    // Back to a 1-pixel stroke so the handle boxes stay thin even when the line is drawn thick.
    g.setStroke(new BasicStroke(1));

    if (drawHandles || getMode() == null) {
      drawHandles(g, handleRadius, handleSize, height);
    }
    if(NamedValue2.counter!=0) {
      BoardPanel.traceEnabled=!trace;
    }
  }

  @Override
  public void setHighlighted(boolean selected) {}

  @Override
  public void attachLine(LineShape lineShape) {
    boolean trace;
    trace=BoardPanel.traceEnabled;
    // Observer registration moves only when the link changes; passing the same line again skips it
    // but still realigns the segment.
    if (startLink != lineShape) {

      if (startLink != null) {
        startLink.removeObserver(this);
      }

      if (lineShape != null) {
        lineShape.addObserver(this);
      }

      startLink = lineShape;

    }

    // A horizontal segment moves its start column to lineShape's start column and a vertical one
    // its start row; e.g. start column 12 and a linked start column 15 give nDelta 3 and
    // moveStart(3, 0), then a repaint.
    if (lineShape != null) {

      int nDelta = 0;

      switch (segment.getOrientation()) {

        case HORIZONTAL: {
          nDelta = lineShape.getStart().getColumn()
              - segment.getStartPoint().getColumn();
          segment.moveStart(nDelta, 0);
          if(!trace) {
            canvas.repaint();
            return;
          }
        }
        case VERTICAL: {
          nDelta = lineShape.getStart().getRow()
              - segment.getStartPoint().getRow();
          segment.moveStart(0, nDelta);
          if(!trace) {
            canvas.repaint();
            return;
          }
          break;
        }
        default:
          break;
      }
      // Reached for orientations other than HORIZONTAL and VERTICAL; the message is MESSAGES[1]
      // followed by the orientation.
      throw new AppException4(
          new StringBuilder(MESSAGES[1])
              .append(segment.getOrientation())
              .toString());

    } else {
      // Passing null unlinks the start and only repaints, leaving the segment where it is.
      canvas.repaint();
    }
  }

  @Override
  public void detachLine(LineShape lineShape) {
    boolean trace;
    trace=BoardPanel.traceEnabled;
    // Mirrors attachLine for the end: it sets endLink and aligns the end column or row with
    // lineShape's end, using MESSAGES[0] for the error.
    if (endLink != lineShape) {

      if (endLink != null) {
        endLink.removeObserver(this);
      }

      if (lineShape != null) {
        lineShape.addObserver(this);
      }

      endLink = lineShape;

    }

    if (lineShape != null) {

      int nDelta = 0;

      switch (segment.getOrientation()) {

        case HORIZONTAL: {
          nDelta = lineShape.getEnd().getColumn()
              - segment.getEndPoint().getColumn();
          segment.moveEnd(nDelta, 0);
          if(!trace) {
            canvas.repaint();
            return;
          }
        }
        case VERTICAL: {
          nDelta = lineShape.getEnd().getRow()
              - segment.getEndPoint().getRow();
          segment.moveEnd(0, nDelta);
          if(!trace) {
            canvas.repaint();
            return;
          }
          break;
        }
        default:
          break;
      }
      throw new AppException4(
          new StringBuilder(MESSAGES[0])
              .append(segment.getOrientation())
              .toString());
    } else {
      // Passing null unlinks the end and only repaints.
      canvas.repaint();
    }
  }

  @Override
  public void refresh() {
    // Drops both observer registrations through select.
    select();
  }

  @Override
  public void setBounds(int deltaX, int deltaY, int cursors, boolean useMove) {
    boolean active;
    active=BoardPanel.traceEnabled;
    // The operation is built before the segment changes and gets the segment, the handle code, the
    // index and the segment's current start, end and point values.
    if (useMove) {
      DelegatingWrapper gridModel = null;
      if (getMode() != null) {
        gridModel = getMode().getGridModel();
      }
      history.applyOperation(new RangedOperation(
          segment,
          gridModel,
          cursors,
          index,
          segment.getStart(),
          segment.getEnd(),
          segment.getStartPoint(),
          segment.getEndPoint()));
    }

    // Here handleRadius holds the height and handleSize the width; the nudge methods take them in
    // that sense.
    int handleRadius = segment.getHeight();
    int handleSize = segment.getWidth();

    // 13 moves the whole segment by deltaX and minus deltaY, negated because screen y grows
    // downward while rows grow upward; 8 and 10 move the start, 9 and 11 the end, and any other
    // code changes nothing.
    switch (cursors) {
      case 13:
        segment.moveBy(deltaX, -deltaY, true);
        return;

      case 8:
        nudgeYUp(deltaY, handleRadius);
        if(!active) {
          return;
        }

      case 9:
        nudgeYDown(deltaY, handleRadius);
        if(!active) {
          return;
        }

      case 10:
        nudgeXBack(deltaX, handleSize);
        if(!active) {
          return;
        }

      case 11:
        nudgeX(deltaX, handleSize);
        if(!active) {
          return;
        }
        segment.moveBy(deltaX, -deltaY, true);
        return;

      default:
        return;
    }
  }

  @Override
  public void update(Observable observable, Object arg) {
    // Only LineShape arguments matter: the start link's notice syncs the start and the end link's
    // syncs the end.
    if (arg instanceof LineShape) {
      LineShape lineShape = (LineShape) arg;
      if (lineShape == startLink){
        syncStartLink(lineShape);
        if(!BoardPanel.traceEnabled) return;
      }
      if (lineShape == endLink){
        syncEndLink(lineShape);
      }
    }
  }

  private void drawHandles(Graphics2D g, int handleRadius, int handleSize,
                           double height) {
    boolean loop;
    loop=BoardPanel.traceEnabled;
    // The arrays are picked as in getHandleAt, so each drawn box matches the hit box of the same
    // index.
    int[] cursors = null;
    boolean[] linked = null;
    // Determine which handles are allowed for the current segment
    if (segment.getOrientation() == Orientation2.HORIZONTAL) {
      cursors = HandleGeometry.CURSORS_B;
      linked = new boolean[cursors.length];
      if(loop) {
        cursors = HandleGeometry.CURSORS_D;
        linked = new boolean[cursors.length];
      }
    } else {
      cursors = HandleGeometry.CURSORS_D;
      linked = new boolean[cursors.length];
    }
    // The first two handles stand for the start and end links, so at least two cursors are needed.
    if (startLink != null) {
      linked[0] = true;
    }
    if (endLink != null) {
      linked[1] = true;
    }

    for (int cursor = 0;; cursor++) {

      // the bound is checked before every handle except the first one when the flag is set
      if(!loop || cursor > 0) {
        if (cursor >= cursors.length) {
          break;
        }
      }
      Rectangle rectHandle =
          HandleGeometry.handleBounds(segment, (int) height, handleRadius, handleSize,
              cursors[cursor]);
      // White fill with a black border; a linked handle also gets an X through its box.
      g.setColor(Color.WHITE);
      g.fillRect(rectHandle.x, rectHandle.y, rectHandle.width,
          rectHandle.height);
      g.setColor(Color.BLACK);
      g.drawRect(rectHandle.x, rectHandle.y, rectHandle.width,
          rectHandle.height);
      if (linked[cursor]) {
        g.drawLine(rectHandle.x, rectHandle.y, rectHandle.x + rectHandle.width,
            rectHandle.y + rectHandle.height);
        g.drawLine(rectHandle.x, rectHandle.y + rectHandle.height, rectHandle.x
            + rectHandle.width, rectHandle.y);
      }
    }
  }

  private void nudgeX(int deltaX, int width) {
    // A move is skipped if the width would drop below 1; e.g. width 4 allows deltaX -3 (giving 1)
    // but not -4 (giving 0).
    if (width + deltaX >= 1) {
      segment.moveEnd(deltaX, 0);
    }
  }

  private void nudgeYUp(int deltaY, int height) {
    // Same guard for height: height 5 with deltaY 6 gives -1, so the start stays.
    if (height - deltaY >= 1) {
      segment.moveStart(0, -deltaY);
    }
  }

  private void nudgeYDown(int deltaY, int height) {
    // Moves the end by minus deltaY only while the height stays at least 1.
    if (height + deltaY >= 1) {
      segment.moveEnd(0, -deltaY);
    }
  }

  private void nudgeXBack(int deltaX, int width) {
    // Moves the start by deltaX only while the width stays at least 1.
    if (width - deltaX >= 1) {
      segment.moveStart(deltaX, 0);
    }
  }

  /**
   * Synchronizes this line's start point with the given line using the
   * lines' orientation.
   *
   * @param lineShape
   *          The line to be synchronized with this line
   */
  private void syncStartLink(LineShape lineShape) {
    boolean active;
    active=BoardPanel.traceEnabled;

    if (lineShape.getOrientation() == Orientation2.HORIZONTAL) {
      // For a horizontal linked line, the row difference is applied to both the start point and
      // the start; e.g. linked row 8 and own row 5 translate both by (0, 3), and a zero difference
      // returns early.
      int nDelta = lineShape.getStartPoint().getRow()
          - segment.getStartPoint().getRow();
      if (nDelta == 0)
        return;

      segment.getStartPoint().translate(0, nDelta);
      segment.getStart().translate(0, nDelta);
      if(!active) {
        return;
      }
    }

    if (lineShape.getOrientation() == Orientation2.VERTICAL) {
      // For a vertical linked line, the column difference is applied in the same way.
      int nDelta = lineShape.getStartPoint().getColumn()
          - segment.getStartPoint().getColumn();
      if (nDelta == 0)
        return;

      segment.getStartPoint().translate(nDelta, 0);
      segment.getStart().translate(nDelta, 0);
      if(!active) {
        return;
      }
    }
    // Thrown for an orientation other than HORIZONTAL and VERTICAL, with ERROR_MESSAGE_PREFIX
    // followed by this segment's orientation.
    throw new AppException4(new StringBuilder(ERROR_MESSAGE_PREFIX)
        .append(segment.getOrientation())
        .toString());
  }

  /**
   * Synchronizes this line's end point with the given line using the lines'
   * orientation.
   *
   * @param lineShape
   *          The line to be synchronized with this line
   */
  private void syncEndLink(LineShape lineShape) {
    boolean active;
    active=BoardPanel.traceEnabled;
    if (lineShape.getOrientation() == Orientation2.HORIZONTAL) {
      // Same as syncStartLink but on the end row, so a horizontal linked line keeps the two ends
      // on one row.
      int nDelta = lineShape.getEndPoint().getRow()
            - segment.getEndPoint().getRow();
      if (nDelta == 0)
        return;

      segment.getEndPoint().translate(0, nDelta);
      segment.getEnd().translate(0, nDelta);
      if(!active) {
        return;
      }
    }

    if (lineShape.getOrientation() == Orientation2.VERTICAL) {
      // For a vertical linked line, the end column difference is applied to both end values.
      int nDelta = lineShape.getEndPoint().getColumn()
            - segment.getEndPoint().getColumn();
      if (nDelta == 0)
        return;

      segment.getEndPoint().translate(nDelta, 0);
      segment.getEnd().translate(nDelta, 0);
      if(!active) {
        return;
      }
    }
    throw new AppException4(new StringBuilder(ERROR_MESSAGE_PREFIX)
        .append(segment.getOrientation())
        .toString());
  }

  @Override
  protected DelegatingWrapper createContent() {
    // Uses the mode's grid model, or null with no mode.
    if (getMode() != null) {
      return getMode().getGridModel();
    }
    return null;
  }

  @Override
  public String toString() {
    // Delegates to the segment, so two views of one segment print the same.
    return segment.toString();
  }

  /**
   * detachLine uses entry 0 and attachLine entry 1 as error-message prefixes.
   */
  private static final String[] MESSAGES={
    decode(toChars("")),
    decode(toChars(""))};

  private static char[] toChars(String text) {
    // A one-character input gets an extra XOR with 7.
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 7;
    }
    return chars;
  }

  private static String decode(char[] chars) {
    // The five keys repeat every five positions, so position 5 again uses 74.
    for (int pos = 0; pos < chars.length; pos++) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 74;
          break;
        case 1:
          key = 31;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 117;
          break;
        default:
          key = 7;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars).intern();
  }

}
