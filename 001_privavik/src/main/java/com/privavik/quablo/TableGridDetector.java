package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A {@link PageProcessor} implementation which detects table grids on a page from the
 * intersections of its horizontal and vertical lines.
 */
public final class TableGridDetector extends PageProcessor {
    /**
     * A translated string representing this handler.
     */
    private static final String label = decode(toChars(""));

    /**
     * Scale used by {@link #roundToScale(double)}.
     */
    private static final double roundingScale = Math.pow(10.0, 5.0);

    /**
     * Tolerance used when checking whether a value lies inside a range.
     */
    private static double tolerance = 1;

    /**
     * The mode passed to the {@link ConstraintGraph} used for checking cell consistency.
     */
    private static int mode = (int) tolerance;

    /**
     * Detect table grids on the given {@link GridLayer} and insert the corresponding cells in the
     * same layer.
     *
     * @param layer         The layer to perform the detection on.
     * @param shiftToCenter A flag indicating whether the bounds of the detected cells are shifted
     *                      by a margin of 3 towards their center.
     */
    static void detectTables(final GridLayer layer, final boolean shiftToCenter) {
        final List<LineShape> horizontalLines = new ArrayList<>(
                layer.getLines(Orientation2.HORIZONTAL));
        final List<LineShape> verticalLines = new ArrayList<>(layer.getLines(Orientation2.VERTICAL));
        final List<Coordinate> intersections = findIntersections(horizontalLines, verticalLines);
        final List<Integer> gridXCoordinates = new ArrayList<>();
        final List<Integer> gridYCoordinates = new ArrayList<>();
        collectIndices(intersections, gridXCoordinates, gridYCoordinates);
        final boolean[][] matrix = buildCoverageMatrix(intersections, gridXCoordinates, gridYCoordinates);
        fillSpans(matrix, gridXCoordinates, gridYCoordinates, layer, shiftToCenter, horizontalLines,
                verticalLines);
        pruneCells(layer);
    }

    /**
     * Builds the bounds of the cell spanning the given grid indices.
     *
     * @param minYIdx          Index of the top row in gridYCoordinates.
     * @param minXIdx          Index of the left column in gridXCoordinates.
     * @param maxYIdx          Index of the bottom row in gridYCoordinates.
     * @param maxXIdx          Index of the right column in gridXCoordinates.
     * @param gridXCoordinates The sorted x coordinates of the grid.
     * @param gridYCoordinates The sorted y coordinates of the grid.
     * @param shiftToCenter    Whether to shift the bounds towards the center of the cell.
     * @return The bounds of the cell.
     */
    private static TokenGridMapping buildCellBounds(int minYIdx, int minXIdx, int maxYIdx, int maxXIdx,
                                                    List<Integer> gridXCoordinates, List<Integer> gridYCoordinates, boolean shiftToCenter) {
        final int margin = spanOffset(shiftToCenter);
        final GridPoint topLeft = new GridPoint(gridXCoordinates.get(minXIdx) - margin,
                gridYCoordinates.get(minYIdx) + margin);
        final GridPoint bottomRight = new GridPoint(gridXCoordinates.get(maxXIdx) + margin,
                gridYCoordinates.get(maxYIdx) - margin);
        final TokenGridMapping cellSegment = new TokenGridMapping(topLeft, bottomRight);
        return cellSegment;
    }

    /**
     * Checks whether the given value lies, within the tolerance, inside both given ranges.
     *
     * @param xRoot      The value to check.
     * @param rect1YRoot Start of the first range.
     * @param rect1YTip  End of the first range.
     * @param rect2YRoot Start of the second range.
     * @param rect2YTip  End of the second range.
     * @return true if the value is inside both ranges, false otherwise.
     */
    private static boolean rangesOverlap(double xRoot, double rect1YRoot, double rect1YTip,
                                         double rect2YRoot, double rect2YTip) {
        return withinTolerance(xRoot, rect1YRoot, rect1YTip) &&
                withinTolerance(xRoot, rect2YRoot, rect2YTip);
    }

    /**
     * Look for intersections between any vertical and horizontal line
     *
     * @param horizontalLines The horizontal lines.
     * @param verticalLines   The vertical lines.
     * @return All intersections found.
     */
    private static List<Coordinate> findIntersections(final List<LineShape> horizontalLines,
                                                      final List<LineShape> verticalLines) {
        final List<Coordinate> intersections = new ArrayList<>();
        for (final LineShape horizontalLine : horizontalLines) {
            for (final LineShape verticalLine : verticalLines) {
                final GridPoint coord = horizontalLine.findIntersection(verticalLine);
                if (null != coord) {
                    final Coordinate intersection = new Coordinate(coord);
                    intersections.add(intersection);
                }
            }
        }
        return intersections;
    }

    /**
     * Builds a matrix marking, per row and column of the grid, where an intersection lies.
     *
     * @param intersections    The intersections found.
     * @param gridXCoordinates The x coordinates of the grid, ascending.
     * @param gridYCoordinates The y coordinates of the grid, descending.
     * @return The matrix, indexed by row and then column.
     */
    private static boolean[][] buildCoverageMatrix(final List<Coordinate> intersections,
                                                   final List<Integer> gridXCoordinates, final List<Integer> gridYCoordinates) {
        final boolean[][] matrix = new boolean[gridYCoordinates.size()][gridXCoordinates.size()];
        for (final Coordinate intersection : intersections) {
            final int xIdx = indexOfSorted(intersection.getX(), gridXCoordinates);
            final int yIdx = indexOfDescending(intersection.getY(), gridYCoordinates);
            matrix[yIdx][xIdx] = true;
        }
        return matrix;
    }

    /**
     * Adds to the layer the cells found starting from each marked point of the matrix.
     *
     * @param matrix           The intersection matrix.
     * @param gridXCoordinates The x coordinates of the grid.
     * @param gridYCoordinates The y coordinates of the grid.
     * @param layer            The layer to add the cells to.
     * @param shiftToCenter    Whether to shift the cell bounds towards their center.
     * @param horizontalLines  The horizontal lines of the layer.
     * @param verticalLines    The vertical lines of the layer.
     */
    private static void fillSpans(final boolean[][] matrix, final List<Integer> gridXCoordinates,
                                  final List<Integer> gridYCoordinates, final GridLayer layer, final boolean shiftToCenter,
                                  final List<LineShape> horizontalLines, final List<LineShape> verticalLines) {
        final ConstraintGraph graph = ConstraintGraph.build(horizontalLines, verticalLines, mode,
                gridXCoordinates, gridYCoordinates);
        for (int y = 0, len = matrix.length; y < len; y++) {
            final boolean[] row = matrix[y];
            for (int x = 0, rowLen = row.length; x < rowLen; ) {
                final int nextX = nextTrueIndex(row, x);
                if (nextX < 0 || nextX + 1 == rowLen) {
                    break;
                }
                x = addSpans(graph, matrix, gridXCoordinates, gridYCoordinates, layer, shiftToCenter, y,
                        nextX);
            }
        }
    }

    /**
     * Looks for the first cell whose top left corner is at the given position and adds it to the
     * layer.
     *
     * @param graph            The graph used for checking cell consistency.
     * @param matrix           The intersection matrix.
     * @param gridXCoordinates The x coordinates of the grid.
     * @param gridYCoordinates The y coordinates of the grid.
     * @param layer            The layer to add the cell to.
     * @param shiftToCenter    Whether to shift the cell bounds towards their center.
     * @param startY           The row of the top left corner.
     * @param startX           The column of the top left corner.
     * @return The column of the right side of the added cell, or startX + 1 if none was found.
     */
    private static int addSpans(final ConstraintGraph graph, final boolean[][] matrix,
                                final List<Integer> gridXCoordinates, final List<Integer> gridYCoordinates, final GridLayer layer,
                                final boolean shiftToCenter, final int startY, final int startX) {
        final boolean[] initialRow = matrix[startY];
        final int matrixHeight = matrix.length;
        for (int endX = nextTrueIndex(initialRow, startX + 1); endX >= 0; endX = nextTrueIndex(
                initialRow, endX + 1)) {
            for (int nextY = startY + 1; nextY < matrixHeight; nextY++) {
                if (graph.isConsistent(startY, startX, nextY, endX)) {
                    final boolean[] candidateRow = matrix[nextY];
                    if (candidateRow[startX] && candidateRow[endX]) {
                        final TokenGridMapping segment = buildCellBounds(startY, startX, nextY, endX,
                                gridXCoordinates, gridYCoordinates, shiftToCenter);
                        layer.addItem(segment);
                        return endX;
                    }
                }
            }
        }
        return startX + 1;
    }

    /**
     * Removes every element for which the layer reports a span of 2, together with the first and
     * last horizontal and vertical lines of the layer.
     *
     * @param layer The layer to prune.
     */
    private static void pruneCells(final GridLayer layer) {
        if (layer.getElements().size() > 1) {
            for (final Iterator<Token> it = layer.getElements().iterator(); it.hasNext(); ) {
                final Token segment = it.next();
                if (layer.canMergeAt(segment, 2)) {
                    layer.removeItem(layer.getFirstHorizontal());
                    layer.removeItem(layer.getLastHorizontal());
                    layer.removeItem(layer.getFirstVertical());
                    layer.removeItem(layer.getLastVertical());
                    it.remove();
                }
            }
        }
    }

    /**
     * Decides the offset to give to the cell bounds to center on it
     *
     * @param center Whether the bounds are shifted.
     * @return 3 if shifted, 0 otherwise.
     */
    private static int spanOffset(final boolean center) {
        int offset = 0;
        if (center) {
            offset = 3;
        }
        return offset;
    }

    /**
     * Collect the distinct x and y coordinates of the intersections, sorting the x coordinates
     * ascending and the y coordinates descending.
     *
     * @param intersections    A {@link List} of {@link Coordinate} instances which represent the
     *                         different intersections between two lines.
     * @param gridXCoordinates The list receiving the x coordinates.
     * @param gridYCoordinates The list receiving the y coordinates.
     */
    private static void collectIndices(final List<Coordinate> intersections,
                                       final List<Integer> gridXCoordinates, final List<Integer> gridYCoordinates) {
        final Set<Integer> gridXCoordinateSet = new HashSet<>();
        final Set<Integer> gridYCoordinateSet = new HashSet<>();
        for (final Coordinate intersection : intersections) {
            gridXCoordinateSet.add(intersection.getX());
            gridYCoordinateSet.add(intersection.getY());
        }
        gridXCoordinates.addAll(gridXCoordinateSet);
        gridYCoordinates.addAll(gridYCoordinateSet);
        Collections.sort(gridXCoordinates);
        Collections.sort(gridYCoordinates, SortDirection.DESCENDANT);
    }

    /**
     * Checks whether the given coordinate lies, within the tolerance, inside the extents of both
     * given segments.
     *
     * @param coordinate The coordinate to check.
     * @param segment1   The first segment.
     * @param segment2   The second segment.
     * @return true if the coordinate lies inside both segments, false otherwise
     */
    private static boolean isMergeable(final GridPoint coordinate, final LineShape segment1,
                                       final LineShape segment2) {
        final GridPoint startPointSegment1 = segment1.getStartPoint();
        final GridPoint endPointSegment1 = segment1.getEndPoint();
        final GridPoint startPointSegment2 = segment2.getStartPoint();
        final GridPoint endPointSegment2 = segment2.getEndPoint();

        return (rangesOverlap(coordinate.getColumn(), startPointSegment1.getColumn(),
                        endPointSegment1.getColumn(), startPointSegment2.getColumn(),
                        endPointSegment2.getColumn()) &&
                        rangesOverlap(coordinate.getRow(), endPointSegment1.getRow(), startPointSegment1.getRow(),
                                endPointSegment2.getRow(), startPointSegment2.getRow()));
    }

    /**
     * Check if the given value is in the tolerance interval of the given range. In other words
     * checks if it is inside the range [firstRounded - tolerance; lastRounded + tolerance]
     *
     * @param value        The value to check
     * @param firstRounded the smallest value of the interval
     * @param lastRounded  the largest value of the interval
     * @return true if firstRounded <= value <= lastRounded inside a tolerance range, false otherwise
     */
    private static boolean withinTolerance(final double value, final double firstRounded,
                                           final double lastRounded) {
        return value + tolerance >= firstRounded && value <= lastRounded + tolerance;
    }

    /**
     * Rounds a double at the precision set in roundingScale
     *
     * @param value The number to round
     * @return value rounded at the roundingScale
     */
    private static double roundToScale(double value) {
        return Math.round(value * roundingScale) / roundingScale;
    }

    /**
     * @param booleans The values to search.
     * @param from     The index to start searching at.
     * @return The index of the next true value, or -1 if there is none.
     */
    private static int nextTrueIndex(boolean[] booleans, int from) {
        int end;
        for (end = from; end < booleans.length && !booleans[end]; ++end) {
            ;
        }
        return end < booleans.length ? end : -1;
    }

    /**
     * @param value   The value to look for.
     * @param indices The ascending list to search.
     * @return The binary search result.
     */
    private static int indexOfSorted(int value, List<Integer> indices) {
        return Collections.binarySearch(indices, value);
    }

    /**
     * @param value   The value to look for.
     * @param indices The descending list to search.
     * @return The binary search result.
     */
    private static int indexOfDescending(int value, List<Integer> indices) {
        return Collections.binarySearch(indices, value, SortDirection.DESCENDANT);
    }

    public TableGridDetector(final ErrorDetails errorDetails) {
        super(errorDetails);
    }

    @Override
    protected String getLabel() {
        return Messages.getMessage(label);
    }


    @Override
    public void reset() {
        // nothing to do here
    }

    @Override
    public void applyTo(final ProjectFile file, final PageState state, final ExtractionMode mode) {
        // Iterate over all grid layers on the page:
        for (final Token token : state.lookup(DocumentZone.GRID)) {
            final GridLayer layer = (GridLayer) token;
            if (layer.getContext() == CellType.TABLE_GRID) {
                layer.resetElements();
                detectTables(layer, false);
            }
        }
    }

    @Override
    public void applyWith(final PageState state, final GridLayer layer, final ExtractionMode mode) {
        if (mode != ExtractionMode.FIELDS_EXTRACTION) {
            detectTables(layer, false);
        }
    }

    private static char[] toChars(String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'Y';
        }
        return chars;
    }

    private static String decode(char[] orig) {
        for (int i = 0, length = orig.length; i < length; i++) {
            char k;
            switch (i % 5) {
                case 0:
                    k = 46;
                    break;
                case 1:
                    k = 52;
                    break;
                case 2:
                    k = 71;
                    break;
                case 3:
                    k = 74;
                    break;
                default:
                    k = 89;
                    break;
            }
            orig[i] ^= k;
        }
        return new String(orig).intern();
    }
}
