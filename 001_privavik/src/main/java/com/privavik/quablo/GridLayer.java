/*
 * Keeps the horizontal and vertical ruling lines of one grid region, plus a sorted set of related
 * elements. Lines enter through the inherited add path: onBeforeAdd rejects anything that is not a
 * LineShape, onAdded files the line by orientation and makes this layer its owner, and
 * confirmRemove undoes both. trimLines cuts lines back around a rectangle, and findNearestBounds
 * finds the lines enclosing a point. findCell maps that enclosure onto a cell of the owning
 * TableGrid.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GridLayer extends ItemList {
  /**
   * Not final because resetElements swaps in a new instance instead of clearing it, so a reference
   * taken earlier from getElements keeps the old contents.
   */
  private SortedItemSet elements;
  private final List<LineShape> horizontalLines = new ArrayList<>();
  private final CellType context;
  private boolean visible = true;
  private final List<LineShape> verticalLines = new ArrayList<>();
  private static final String decodedTypeName = unmask(toMaskedChars(""));

  public GridLayer(GridPoint start, GridPoint end, CellType context) {
    super(start, end);
    this.context = context;
    elements = SortedItemSet.create();
  }

  public void addItem(TokenGridMapping token) {
    // The argument is cast to Token, so a non-Token throws ClassCastException. An element that
    // compares equal to one already in the set is not added.
    elements.add((Token) token);
  }

  public void clear2() {
    horizontalLines.clear();
    verticalLines.clear();
    items.clear();
    resetElements();
  }

  // Cuts every line that passes through the inside of the given range.
  public void trimLines(Interval range) {
    // Iterates a snapshot so the loop does not depend on changes made while cutting. The same list
    // is then refilled with the vertical lines.
    final ArrayList<LineShape> linesToRemove = new ArrayList<>(horizontalLines);

    for (LineShape line : linesToRemove) {
      // A horizontal line is cut only when its Y lies strictly between the range's end Y and start
      // Y. A line lying on the top or bottom edge is left alone.
      if (crossesVertically(range, line, false)) {
        cutHorizontal(range, line);
      }
    }

    linesToRemove.clear();
    linesToRemove.addAll(verticalLines);
    for (LineShape line : linesToRemove) {
      // A vertical line is cut only when its X lies strictly inside the range's X span.
      if (crossesHorizontally(range, line, false)) {
        cutVertical(range, line);
      }
    }
  }

  @Override
  public DocumentZone type() {
    return DocumentZone.GRID;
  }

  /**
   * The first and last lookups return null on an empty list and follow the current list order.
   * They give the extreme lines only after the matching sort has run.
   */
  public LineShape getLastHorizontal() {
    int size = horizontalLines.size();

    if (size > 0) {
      return horizontalLines.get(size - 1);
    }

    return null;
  }

  // Finds the closest lines around the position on all four sides; null when a side has none.
  public Interval findNearestBounds(GridPoint pos) {
    // The values -1 and Integer.MAX_VALUE mean no line has been found yet on that side. Among
    // horizontal lines covering pos.x, top becomes the greatest Y at most pos.y, and bottom the
    // smallest Y greater than pos.y.
    int boundingTop = -1;
    int boundingBottom = 2147483647;
    for (LineShape line : horizontalLines) {
      if (isBetween(pos.getX(), line.getStart().getX(), line.getEnd().getX())) {
        int lineY = line.getEnd().getY();

        if (lineY <= pos.getY() && lineY > boundingTop) {
          boundingTop = lineY;
        } else if ((line.getStart().getY() > pos.getY())
            && (line.getStart().getY() < boundingBottom)) {
          boundingBottom = line.getStart().getY();
        }
      }
    }

    // Among vertical lines whose span from end Y to start Y covers pos.y, left becomes the
    // greatest X below pos.x and right the smallest X at or beyond it. A line exactly at pos.x
    // therefore counts as the right side.
    int boundingLeft = -1;
    int boundingRight = 2147483647;
    for (LineShape line : verticalLines) {
      if (isBetween(pos.getY(), line.getEnd().getY(), line.getStart().getY())) {
        int lineX = line.getStart().getX();

        if (lineX < pos.getX() && line.getStart().getX() > boundingLeft) {
          boundingLeft = line.getStart().getX();
        } else if ((line.getEnd().getX() >= pos.getX())
            && (line.getEnd().getX() < boundingRight)) {
          boundingRight = line.getEnd().getX();
        }
      }
    }

    boolean boundsValid = (boundingTop != -1)
        && (boundingLeft != -1)
        && (boundingRight != 2147483647)
        && (boundingBottom != 2147483647);

    if (boundsValid) {
      // Example: horizontal lines at Y 0 and 50 spanning X 0..100, vertical lines at X 0 and 100
      // spanning Y 50 down to 0, and pos (40, 20). This gives top 0, bottom 50, left 0 and right
      // 100, so the region runs from (0, 50) to (100, 0).
      return new BoundedRegion(
          new GridPoint(boundingLeft, boundingBottom),
          new GridPoint(boundingRight, boundingTop));
    }
    return null;
  }

  /**
   * Returns null unless the point is enclosed on all four sides and copy yields a TableGrid. It
   * then scans the cells row by row and takes the first non-null cell that accepts the point or
   * can be merged with the enclosing interval.
   */
  public CellSpec findCell(GridPoint pos) {
    Interval intervalToFind = findNearestBounds(pos);

    if ((intervalToFind != null) && (copy() != null)) {
      if (!(copy() instanceof TableGrid)) {
        return null;
      }

      // Declared outside the loops so that, after the breaks, they still hold the found cell's
      // indices for buildPlacement.
      int row;
      int col = 0;
      HtmlTextBlock foundCell = null;
      final HtmlTextBlock[][] cells = ((TableGrid) copy()).copyCells();

      for (row = 0; row < cells.length; row++) {
        // Every row is walked with the width of row 0, so the cell grid is expected to be
        // rectangular.
        for (col = 0; col < cells[0].length; col++) {
          if ((cells[row][col] == null)
              || (!cells[row][col].accepts(pos)) && (!intervalToFind.canMerge(cells[row][col])))
            continue;
          foundCell = cells[row][col];
          break;
        }
        if (foundCell != null)
          break;
      }
      if (foundCell != null) {
        return buildPlacement(intervalToFind, foundCell, row, col);
      }

      return null;
    }

    return null;
  }

  public SortedItemSet getElements() {
    return elements;
  }

  public LineShape getFirstVertical() {
    return verticalLines.isEmpty() ? null : verticalLines.get(0);
  }

  public List<LineShape> getLines(Orientation2 orientation) {
    // Any orientation other than VERTICAL yields the horizontal list. Both results are read-only
    // views of the live lists.
    return orientation == Orientation2.VERTICAL
        ? Collections.unmodifiableList(verticalLines)
        : Collections.unmodifiableList(horizontalLines);
  }

  public LineShape getLastVertical() {
    int size = verticalLines.size();

    if (size > 0) {
      return verticalLines.get(size - 1);
    }

    return null;
  }

  @Override
  public String text() {
    return LineSeparators.EMPTY_STRING.getValue();
  }

  public LineShape getFirstHorizontal() {
    return horizontalLines.isEmpty() ? null : horizontalLines.get(0);
  }

  public CellType getContext() {
    return context;
  }

  @Override
  public boolean isAdjustBounds() {
    return visible;
  }

  /**
   * Removes only from the element set, not from the line lists, and reports whether the set
   * changed.
   */
  public boolean removeItem(TokenGridMapping item) {
    return elements.remove(item);
  }

  public void resetElements() {
    elements = SortedItemSet.create();
  }

  public void setVisible(boolean enable) {
    visible = enable;
  }

  public void sortAll() {
    sortVertical();
    sortHorizontal();
  }

  public void sortHorizontal() {
    Collections.sort(horizontalLines, LineComparator.HORIZONTAL);
  }

  public void sortVertical() {
    Collections.sort(verticalLines, LineComparator.VERTICAL);
  }

  private void addLine(LineShape line) {
    // A line whose orientation is neither VERTICAL nor HORIZONTAL ends up in neither list.
    if (line.getOrientation() == Orientation2.VERTICAL) {
      verticalLines.add(line);
      return;
    }
    if (line.getOrientation() == Orientation2.HORIZONTAL)
      horizontalLines.add(line);
  }

  /**
   * A TableGrid owner gives the cell's label with its row and column. A TextAreaNewlineSpec owner
   * gives the owner's label at row 0, column 0. Any other owner gives null.
   */
  private CellSpec buildPlacement(Interval range, HtmlTextBlock cell, int rowIdx, int colIdx) {
    Token owner = copy();

    if ((owner instanceof TableGrid)) {
      return new CellSpec(cell.getLabel(), rowIdx, colIdx, range);
    }
    if ((owner instanceof TextAreaNewlineSpec)) {
      return new CellSpec(((TextAreaNewlineSpec) owner).getLabel(), 0, 0, range);
    }

    return null;
  }

  /**
   * Vertical lines run from a higher start Y down to a lower end Y, and the range's start Y is its
   * top. There are four cases. A line wholly inside is removed from the element set, and one
   * crossing both edges is split. One whose start alone is inside moves its start down to the
   * range's end Y. One whose end alone is inside moves its end up to the range's start Y.
   */
  private void cutVertical(Interval range, LineShape line) {
    if ((line.getStartPoint().getY() <= range.getStart().getY()) && (line.getEndPoint().getY() >= range.getEnd().getY())) {
      removeItem(line);
      return;
    }
    if ((line.getStartPoint().getY() > range.getStart().getY()) && (line.getEndPoint().getY() < range.getEnd().getY())) {
      // Example: range Y 20 down to 10 and a line from Y 30 to 0. The original keeps 30 to 20 and
      // a new piece runs from 10 to 0. The new piece copies the old end, so it must be built
      // before the end is moved.
      addItem(new LineShape(new GridPoint(line.getStart()
          .getX(),
          range.getEnd()
              .getY()),
          new GridPoint(line.getEnd()),
          Orientation2.VERTICAL));

      // Both the end and the endPoint are moved, so the line's two coordinate pairs stay in
      // agreement.
      line.getEnd()
          .setLocation(line.getEnd()
              .getX(),
              range.getStart()
                  .getY());
      line.getEndPoint()
          .setLocation(line.getEndPoint()
              .getX(),
              range.getStart()
                  .getY());
      return;
    }
    if ((line.getStartPoint().getY() > range.getEnd().getY())
        && (line.getStartPoint().getY() <= range.getStart().getY()) && (line.getEndPoint().getY() < range.getEnd().getY())) {
      line.getStart()
          .setLocation(line.getStart()
              .getX(),
              range.getEnd()
                  .getY());
      line.getStartPoint()
          .setLocation(line.getStartPoint()
              .getX(),
              range.getEnd()
                  .getY());
      return;
    }
    if ((line.getEndPoint().getY() < range.getStart().getY())
        && (line.getEndPoint().getY() >= range.getEnd().getY()) && (line.getStartPoint().getY() > range.getStart().getY())) {
      line.getEnd()
          .setLocation(line.getEnd()
              .getX(),
              range.getStart()
                  .getY());
      line.getEndPoint()
          .setLocation(line.getEndPoint()
              .getX(),
              range.getStart()
                  .getY());
    }
  }

  /**
   * The same four cases apply along X, with the range running from start X to end X. An end that
   * alone is inside moves to the nearer range edge.
   */
  private void cutHorizontal(Interval range, LineShape line) {
    if ((line.getStartPoint().getX() >= range.getStart().getX()) && (line.getEndPoint().getX() <= range.getEnd().getX())) {
      removeItem(line);
      return;
    }
    if ((line.getStartPoint().getX() < range.getStart().getX()) && (line.getEndPoint().getX() > range.getEnd().getX())) {
      // Example: range X 10..20 and a line from X 0 to 30. The original becomes 0 to 10, and a new
      // piece runs from 20 to 30, built from the old end before it is overwritten.
      addItem(new LineShape(new GridPoint(range.getEnd()
          .getX(),
          line.getStart()
              .getY()),
          new GridPoint(line.getEnd()),
          Orientation2.HORIZONTAL));

      line.getEnd()
          .setLocation(range.getStart()
              .getX(),
              line.getEnd()
                  .getY());
      line.getEndPoint()
          .setLocation(range.getStart()
              .getX(),
              line.getEndPoint()
                  .getY());
      return;
    }
    if ((line.getStartPoint().getX() < range.getEnd().getX())
        && (line.getStartPoint().getX() >= range.getStart().getX()) && (line.getEndPoint().getX() > range.getEnd().getX())) {
      line.getStart()
          .setLocation(range.getEnd()
              .getX(),
              line.getStart()
                  .getY());
      line.getStartPoint()
          .setLocation(range.getEnd()
              .getX(),
              line.getStartPoint()
                  .getY());
      return;
    }
    if ((line.getEndPoint().getX() > range.getStart().getX())
        && (line.getEndPoint().getX() <= range.getEnd().getX()) && (line.getStartPoint().getX() < range.getStart().getX())) {
      line.getEnd()
          .setLocation(range.getStart()
              .getX(),
              line.getEnd()
                  .getY());
      line.getEndPoint()
          .setLocation(range.getStart()
              .getX(),
              line.getEndPoint()
                  .getY());
    }
  }

  private boolean isBetween(int value, int start, int end) {
    return (value >= start) && (value <= end);
  }

  /**
   * With includeEdges false, as every call here passes, a line on the range's edge does not count
   * as crossing.
   */
  private boolean crossesHorizontally(Interval range, LineShape line, boolean includeEdges) {
    if (includeEdges) {
      return (line.getStartPoint().getX() >= range.getStart()
          .getX())
          && (line.getStartPoint().getX() <= range.getEnd()
              .getX());
    }

    return (line.getStartPoint().getX() > range.getStart()
        .getX())
        && (line.getStartPoint().getX() < range.getEnd()
            .getX());
  }

  private boolean crossesVertically(Interval range, LineShape line, boolean includeEdges) {
    if (includeEdges) {
      return (line.getStartPoint().getY() <= range.getStart()
          .getY())
          && (line.getStartPoint().getY() >= range.getEnd()
              .getY());
    }

    return (line.getStartPoint().getY() < range.getStart()
        .getY())
        && (line.getStartPoint().getY() > range.getEnd()
            .getY());
  }

  @Override
  protected boolean accepts(DocumentZone type) {
    return type == DocumentZone.GRAPHIC_LINE;
  }

  @Override
  protected void onBeforeAdd(Token token) {
    if (!(token instanceof LineShape)) {
      // The message is formatted with the expected class, this class and the rejected token's
      // class.
      throw new IllegalArgumentException(MessageFormat.format(Messages.getMessage(decodedTypeName),
          new Object[] { LineShape.class.getName(),
              GridLayer.class.getName(),
              token.getClass().getName() }));
    }
  }

  @Override
  protected void onAdded(Token token) {
    LineShape line = (LineShape) token;
    addLine(line);
    line.setOwner(this);
  }

  @Override
  protected boolean confirmRemove(Token token) {
    // Short-circuits, so a token found in the horizontal list is not searched for in the vertical
    // one. A LineShape's owner is cleared even when neither list held it.
    boolean removed = (horizontalLines.remove(token)) || (verticalLines.remove(token));

    if ((token instanceof LineShape)) {
      ((LineShape) token).setOwner((GridLayer) null);
    }

    return removed;
  }

  private static char[] toMaskedChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] = (char) (data[0] ^ 0x1F);
    }

    return data;
  }

  private static String unmask(char[] data) {
    for (int i = 0; i < data.length; i++) {
      int mask = 31;
      switch (i % 5) {
        case 0:
          mask = 100;
          break;
        case 1:
          mask = 98;
          break;
        case 2:
          mask = 98;
          break;
        case 3:
          mask = 119;
          break;
        case 4:
          mask = 31;
      }

      data[i] = (char) (data[i] ^ mask);
    }

    return new String(data).intern();
  }
}
