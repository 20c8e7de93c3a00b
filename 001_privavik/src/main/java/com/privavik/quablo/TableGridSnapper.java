package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Snaps grid cells to nearby graphic lines and extends table edges.
 *
 */
public final class TableGridSnapper extends PageProcessor {

	/** Maximum distance, in document space units, used while aligning a grid edge with nearby lines. */
	public static final int SNAP_DISTANCE = 12;
	
	/** Minimum ratio of overlap or line span required before a candidate table edge is accepted. */
	private static final double MIN_OVERLAP_RATIO = 0.7;

	/** Character keys used by the simple string deobfuscation helper. */
	private static final char[] KEYS = {55, 61, 24, 124, 111};
	
	/** Encoded strings used by this class. */
	private static final String[] encryptedStrings = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};

	/**
	 * Snaps the right edge of a horizontal grid line to a vertical line, if one is close enough.
	 *
	 * @param gridepart the line to snap
	 * @param gridpartline grid whose vertical lines are used as possible snapping targets
	 * @return {@code true} if a vertical line was found and the edge was moved
	 */
	private static boolean snapVerticalEdge(LineShape gridepart, GridLayer gridpartline) {
		LineShape grid11line = null;
		double grid11linedistance = Integer.MAX_VALUE;
		double darstartorx = gridepart.getStart().getColumn();
		double darstartory = gridepart.getStart().getRow();
		final LineShape grid11checkcandidat = gridpartline.getLastVertical();
		double grid11checkcandidatdistance = Math.abs(grid11checkcandidat.getStart().getColumn() - darstartorx);
		if (grid11checkcandidatdistance < SNAP_DISTANCE
				&& darstartory >= grid11checkcandidat.getStart().getRow()
				&& darstartory <= grid11checkcandidat.getEnd().getRow()) {
			grid11line = grid11checkcandidat;
			grid11linedistance = grid11checkcandidatdistance;
		}
		for (LineShape grid11check : gridpartline.getLines(Orientation2.VERTICAL)) {
			double grid11checkdis = Math.abs(grid11check.getStart().getColumn() - darstartorx);
			if (grid11checkdis >= SNAP_DISTANCE) {
				continue;
			}
			if (grid11checkdis < grid11linedistance && darstartory >= grid11check.getStart().getRow()
					&& darstartory <= grid11check.getEnd().getRow()) {
				grid11line = grid11check;
				grid11linedistance = grid11checkdis;
			}
		}
		if (grid11line != null) {
			alignHorizontalTo(gridepart, grid11line);
			return true;
		}
		// no line at this corner, do nothing
		return false;
	}

	/**
	 * Snaps the bottom edge of a vertical grid line to a horizontal line, if one is close enough.
	 *
	 * @param gridepart the line to snap
	 * @param gridpartline grid whose horizontal lines are used as possible snapping targets
	 * @return {@code true} if a horizontal line was found and the edge was moved
	 */
	private static boolean snapHorizontalEdge(LineShape gridepart, GridLayer gridpartline) {
		LineShape grid11line = null;
		double grid11linedistance = Integer.MAX_VALUE;
		double darendorx = gridepart.getEnd().getColumn();
		double darendory = gridepart.getEnd().getRow();
		final LineShape grid11checkcandidat = gridpartline.getFirstHorizontal();
		double grid11checkcandidatdistance = Math.abs(grid11checkcandidat.getEnd().getRow() - darendory);
		if (grid11checkcandidatdistance < SNAP_DISTANCE
				&& darendorx <= grid11checkcandidat.getStart().getColumn()
				&& darendorx >= grid11checkcandidat.getEnd().getColumn()) {
			grid11line = grid11checkcandidat;
			grid11linedistance = grid11checkcandidatdistance;
		}
		for (LineShape grid11check : gridpartline.getLines(Orientation2.HORIZONTAL)) {
			double grid11checkdis = Math.abs(grid11check.getEnd().getRow() - darendory);
			if (grid11checkdis >= SNAP_DISTANCE) {
				continue;
			}
			if (grid11checkdis < grid11linedistance && darendorx <= grid11check.getStart().getColumn()
					&& darendorx >= grid11check.getEnd().getColumn()) {
				grid11line = grid11check;
				grid11linedistance = grid11checkdis;
			}
		}
		if (grid11line != null) {
			alignVerticalTo(gridepart, grid11line);
			return true;
		}
		// no line at this corner, do nothing
		return false;
	}

	/**
	 * Snaps the top edge of a vertical grid line to a horizontal line, if one is close enough.
	 *
	 * @param gridepart the line to snap
	 * @param gridpartline grid whose horizontal lines are used as possible snapping targets
	 * @return {@code true} if a horizontal line was found and the edge was moved
	 */
	private static boolean snapTopEdge(LineShape gridepart, GridLayer gridpartline) {
		LineShape grid11line = null;
		double grid11linedistance = Integer.MAX_VALUE;
		double darendory = gridepart.getStart().getRow();
		double darendorx = gridepart.getStart().getColumn();
		final LineShape grid11checkcandidat = gridpartline.getLastHorizontal();
		double grid11checkcandidatdistance = Math.abs(grid11checkcandidat.getStart().getRow() - darendory);
		if (grid11checkcandidatdistance < SNAP_DISTANCE
				&& darendorx <= grid11checkcandidat.getStart().getColumn()
				&& darendorx >= grid11checkcandidat.getEnd().getColumn()) {
			grid11line = grid11checkcandidat;
			grid11linedistance = grid11checkcandidatdistance;
		}
		for (LineShape grid11check : gridpartline.getLines(Orientation2.HORIZONTAL)) {
			double grid11checkdis = Math.abs(grid11check.getStart().getRow() - darendory);
			if (grid11checkdis >= SNAP_DISTANCE) {
				continue;
			}
			if (grid11checkdis < grid11linedistance && darendorx <= grid11check.getStart().getColumn()
					&& darendorx >= grid11check.getEnd().getColumn()) {
				grid11line = grid11check;
				grid11linedistance = grid11checkdis;
			}
		}
		if (grid11line != null) {
			alignHorizontalTo(gridepart, grid11line);
			return true;
		}
		// no line at this corner, do nothing
		return false;
	}

	/**
	 * Snaps the left edge of a horizontal grid line to a vertical line, if one is close enough.
	 *
	 * @param gridepart the line to snap
	 * @param gridpartline grid whose vertical lines are used as possible snapping targets
	 * @return {@code true} if a vertical line was found and the edge was moved
	 */
	private static boolean snapRightEdge(LineShape gridepart, GridLayer gridpartline) {
		LineShape grid11line = null;
		double grid11linedistance = Integer.MAX_VALUE;
		double darendory = gridepart.getEnd().getRow();
		final LineShape grid11checkcandidat = gridpartline.getFirstVertical();
		double grid11checkcandidatdistance = Math
				.abs(grid11checkcandidat.getEnd().getColumn() - gridepart.getEnd().getColumn());
		if (grid11checkcandidatdistance < SNAP_DISTANCE
				&& darendory >= grid11checkcandidat.getStart().getRow()
				&& darendory <= grid11checkcandidat.getEnd().getRow()) {
			grid11line = grid11checkcandidat;
			grid11linedistance = grid11checkcandidatdistance;
		}
		for (LineShape grid11check : gridpartline.getLines(Orientation2.VERTICAL)) {
			double grid11checkdis = Math
					.abs(grid11check.getEnd().getColumn() - gridepart.getEnd().getColumn());
			if (grid11checkdis >= SNAP_DISTANCE) {
				continue;
			}
			if (grid11checkdis < grid11linedistance && darendory >= grid11check.getStart().getRow()
					&& darendory <= grid11check.getEnd().getRow()) {
				grid11line = grid11check;
				grid11linedistance = grid11checkdis;
			}
		}
		if (grid11line != null) {
			alignVerticalTo(gridepart, grid11line);
			return true;
		}
		// no line at this corner, do nothing
		return false;
	}

	/**
	 * Sums, from the end of the list, the horizontal lengths of the lines until one lies beyond the
	 * anchor row plus the allowed distance.
	 *
	 * @param verticalGridLines lines to measure
	 * @param maxVerticalDistance maximum allowed vertical distance from the reference row
	 * @param anchorRow row used as the vertical reference
	 * @return the summed length, or {@code 0} if no compatible line was found
	 */
	private static int sumSpanFromEnd(List<LineShape> verticalGridLines, int maxVerticalDistance, int anchorRow) {
		int totalHorizontalGap = 0;
		for (int p = verticalGridLines.size() - 1; p >= 0; p--) {
			final LineShape verticalGridLine = verticalGridLines.get(p);
			final GridPoint bottomRightCorner = verticalGridLine.getStart();
			final int verticalDistanceToAnchorRow = bottomRightCorner.getRow();
			final int verticalDistanceToAnchorRowEbs = verticalDistanceToAnchorRow
					- (anchorRow + maxVerticalDistance);

			if (verticalDistanceToAnchorRowEbs > 0) {
				break;
			}

			int length = bottomRightCorner.getColumn() - verticalGridLine.getEnd()
				.getColumn();
			totalHorizontalGap += length;
		}
		return totalHorizontalGap;
	}

	/**
	 * Sums, from the start, the vertical lengths of the lines until one lies beyond the anchor column
	 * plus the allowed distance.
	 *
	 * @param horizontalGridLines lines to measure
	 * @param maxVerticalDistance maximum allowed distance from the reference column
	 * @param anchorRow column used as the reference
	 * @return the summed length, or {@code 0} if no compatible line was found
	 */
	private static int sumSpanFromStart(Iterable<LineShape> horizontalGridLines, int maxVerticalDistance, int anchorRow) {
		int totalHorizontalGap = 0;
		for (LineShape horizontalGridLine : horizontalGridLines) {
			final GridPoint bottomRightCorner = horizontalGridLine.getEnd();
			final int verticalDistanceToAnchorRow = bottomRightCorner.getColumn();
			final int verticalDistanceToAnchorRowEbs = verticalDistanceToAnchorRow
					- (anchorRow + maxVerticalDistance);
			if (verticalDistanceToAnchorRowEbs > 0) {
				break;
			} else {
				int length = bottomRightCorner.getRow() - horizontalGridLine
					.getStart()
					.getRow();
				totalHorizontalGap += length;
			}
		}
		return totalHorizontalGap;
	}

	/**
	 * Sums, from the end of the list, the vertical lengths of the lines until one lies before the
	 * anchor column minus the allowed distance.
	 *
	 * @param horizontalGridLines lines to measure
	 * @param maxHorizontalDistance maximum allowed horizontal distance from the reference column
	 * @param anchorColumn column used as the horizontal reference
	 * @return the summed length, or {@code 0} if no compatible line was found
	 */
	private static int sumOverlapFromEnd(List<LineShape> horizontalGridLines, int maxHorizontalDistance, int anchorColumn) {
		int totalVerticalOverlap = 0;
		for (int p = horizontalGridLines.size() - 1; p >= 0; p--) {
			final LineShape horizontalGridLine = horizontalGridLines.get(p);
			final GridPoint topLeftCorner = horizontalGridLine.getStart();
			final int horizontalDistanceToAnchorColumn = topLeftCorner.getColumn();
			final int horizontalDistanceToAnchorColumnEbs = horizontalDistanceToAnchorColumn
					- (anchorColumn - maxHorizontalDistance);
			if (horizontalDistanceToAnchorColumnEbs < 0) {
				break;
			} else {
				int length = horizontalGridLine.getEnd().getRow() - horizontalGridLine
					.getStart()
					.getRow();
				totalVerticalOverlap += length;
			}
		}
		return totalVerticalOverlap;
	}

	/**
	 * Sums, from the start, the horizontal lengths of the lines until one lies before the anchor row
	 * minus the allowed distance.
	 *
	 * @param horizontalGridLines lines to measure
	 * @param maxHorizontalDistance maximum allowed distance from the reference row
	 * @param anchorColumn row used as the reference
	 * @return the summed length, or {@code 0} if no compatible line was found
	 */
	private static int sumOverlapFromStart(Iterable<LineShape> horizontalGridLines, int maxHorizontalDistance, int anchorColumn) {
		int totalVerticalOverlap = 0;
		for (LineShape horizontalGridLine : horizontalGridLines) {
			final GridPoint bottomRightCorner = horizontalGridLine.getEnd();
			final int horizontalDistanceToAnchorColumn = bottomRightCorner.getRow();
			final int horizontalDistanceToAnchorColumnEbs = horizontalDistanceToAnchorColumn
					- (anchorColumn - maxHorizontalDistance);
			if (horizontalDistanceToAnchorColumnEbs < 0) {
				break;
			} else {
				int length = horizontalGridLine.getStart()
					.getColumn() - horizontalGridLine
					.getEnd()
					.getColumn();
				totalVerticalOverlap += length;
			}
		}
		return totalVerticalOverlap;
	}

	/**
	 * Snaps the ends of every line of a grid to nearby lines of the same grid.
	 *
	 * @param gridepart grid cell to snap
	 */
	private static void snapAllEdges(GridLayer gridepart) {
		for (LineShape gridepartline : gridepart.getLines(Orientation2.VERTICAL)) {
			snapHorizontalEdges(gridepart, gridepartline);
		}
		for (LineShape gridepartline : gridepart.getLines(Orientation2.HORIZONTAL)) {
			snapVerticalEdges(gridepart, gridepartline);
		}
	}

	/**
	 * Snaps both ends of a horizontal line to nearby vertical lines.
	 *
	 * @param gridepart current grid cell
	 * @param gridepartline horizontal line to snap
	 */
	private static void snapVerticalEdges(GridLayer gridepart, LineShape gridepartline) {
		snapVerticalEdge(gridepartline, gridepart);
		snapRightEdge(gridepartline,gridepart);
	}
	/**
	 * Snaps both ends of a vertical line to nearby horizontal lines.
	 *
	 * @param gridepart current grid cell
	 * @param gridepartline vertical line to snap
	 */
	private static void snapHorizontalEdges(GridLayer gridepart, LineShape gridepartline) {
		snapHorizontalEdge(gridepartline,gridepart);
		snapTopEdge(gridepartline, gridepart);
	}
	
	/**
	 * Moves the start of a line onto the given reference line.
	 *
	 * @param location line to move
	 * @param gridepartline line used as the reference
	 */
	private static void alignVerticalTo(LineShape location, LineShape gridepartline) {
		switch (location.getOrientation()) {
		case HORIZONTAL:
			location.moveStart(gridepartline.getEnd().getColumn()-location.getStartPoint().getColumn(), 0);
			return;
		case VERTICAL:
			location.moveStart(0,gridepartline.getEnd().getRow()-location.getStartPoint().getRow());
			return;
		default:
			throw new AppException4(encryptedStrings[2]+location.getOrientation());
	}
	}

	/**
	 * Moves the end of a line onto the given reference line.
	 *
	 * @param location line to move
	 * @param gridepartline line used as the reference
	 */
	private static void alignHorizontalTo(LineShape location, LineShape gridepartline) {
		switch (location.getOrientation()) {
		case HORIZONTAL:
			location.moveEnd(gridepartline.getStart().getColumn()-location.getEndPoint().getColumn(), 0);
			return;
		case VERTICAL:
			location.moveEnd(0,gridepartline.getStart().getRow()-location.getEndPoint().getRow());
			return;
		default:
			throw new AppException4(encryptedStrings[1]+location.getOrientation());
	}
	}

	
	/**
	 * Creates the processor with access to its configuration values.
	 *
	 * @param config project configuration values
	 */
	public TableGridSnapper(final ErrorDetails config) {
		super(config);
	}

	/**
	 * Reloads the minimum path dimensions used to detect insignificant grid candidates.
	 */
	@Override
	public void reset() {
		minPathHeight = evaluate(ConfigKey.MINIMUM_PATH_HEIGHT);
		minPathWidth = evaluate(ConfigKey.MINIMUM_PATH_WIDTH);
	}

	/**
	 * Finds table-like grid cells among page graphic lines and snaps them to nearby line positions.
	 *
	 * @param data project file
	 * @param pageState page graphics and document state
	 * @param mode extraction mode being executed
	 */
	@Override
	public void applyTo(ProjectFile data, PageState pageState, ExtractionMode mode) {
		final SortedItemSet lines = pageState.lookup(DocumentZone.GRAPHIC_LINE);
		if (lines != null) {
			final SortedItemSet grids = toGridCells(lines);
			snapCellsToLines(grids, lines);
			for (final Token grid : grids) {
				final GridLayer gridAsCellType = (GridLayer) grid;
				if (isValidTable(gridAsCellType, pageState)) {
					extendTableEdges(gridAsCellType);
					snapAllEdges(gridAsCellType);
					pageState.addEvent(gridAsCellType);
				}
			}
		}
	}

	/**
	 * Snaps a single grid to the page's graphic lines, or clears it if it is not a valid table.
	 *
	 * @param pageState page graphics and document state
	 * @param grid the grid to process
	 * @param mode extraction mode being executed
	 */
	@Override
	public void applyWith(PageState pageState, GridLayer grid, ExtractionMode mode) {
		if (mode == ExtractionMode.FIELDS_EXTRACTION) {
			return;
		}
		final SortedItemSet lines = pageState.lookup(DocumentZone.GRAPHIC_LINE);
		final SortedItemSet grids = SortedItemSet.create();
		grids.add(grid);
		snapCellsToLines(grids, lines);
		if (isValidTable(grid, pageState)) {			
			grid.getStart().setLocation(pageState.getRotation(), 0);
			grid.getEnd().setLocation(0, pageState.getHeight());
			grid.refreshBounds();
			extendTableEdges(grid);
			snapAllEdges(grid);
		} else {
			grid.clear2();
		}
	}
	
	/**
	 * Checks that a closed grid has enough coverage by connecting lines.
	 *
	 * @param grid the grid cell under inspection
	 * @param horizontalSortedLines horizontal lines of the grid
	 * @param verticalSortedLines vertical lines of the grid
	 * @return {@code true} if coverage reaches the minimum ratio
	 */
	private boolean isClosedGrid(GridLayer grid, final List<LineShape> horizontalSortedLines, final List<LineShape> verticalSortedLines) {
		final LineShape firstHorizontalLine = grid.getFirstHorizontal();
		final LineShape lastHorizontalLine = grid.getLastHorizontal();
		final LineShape firstVerticalLine = grid.getFirstVertical();
		final LineShape lastVerticalLine = grid.getLastVertical();
		if (firstHorizontalLine == null || lastHorizontalLine == null || firstVerticalLine == null
				|| lastVerticalLine == null) {
			return false;
		}
		return hasEnoughCoverage(horizontalSortedLines, verticalSortedLines, firstHorizontalLine, lastHorizontalLine,
				firstVerticalLine, lastVerticalLine);
	}
	
	/**
	 * Converts lines into candidate table-grid cells and removes insignificant candidates.
	 *
	 * @param lines page graphic lines available for grid detection
	 * @return grid candidates kept for valid table detection
	 */
	private SortedItemSet toGridCells(final SortedItemSet lines) {
		final List<Token> gridElements = new ArrayList<Token>();
		for (final Token line : lines) {
			final GridPoint v1 = new GridPoint(line.getStart());
			final GridPoint v2 = new GridPoint(line.getEnd());
			gridElements.add(new GridLayer(v1, v2, CellType.TABLE_GRID));
		}
		mergeNearbyLines(gridElements, 1, 1);
		for (int i = 0; i < gridElements.size(); i++) {
			final Token cell = gridElements.get(i);
			if (isInsignificant(cell)) {
				gridElements.remove(i);
				i--;
			}
		}		
		return SortedItemSet.copyOf(gridElements);
	}
	
	/**
	 * Checks that a grid is useful for the current page.
	 *
	 * @param candidate the grid candidate to evaluate
	 * @param pageState page graphics and document state
	 * @return {@code true} if the grid can still be used
	 */
	private boolean isValidGrid(GridLayer candidate, PageState pageState) {
		final List<LineShape> horizontalSortedLines = candidate.getLines(Orientation2.HORIZONTAL);
		final List<LineShape> verticalSortedLines = candidate.getLines(Orientation2.VERTICAL);
		if (horizontalSortedLines.size() == 2 && verticalSortedLines.size() == 2
				&& candidate.getWidth() > 3d / 4 * pageState.getRotation()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Tests whether a candidate is likely too small or too narrow to be a useful table grid.
	 *
	 * @param cell candidate shape
	 * @return {@code true} if the candidate should be ignored
	 */
	private boolean isInsignificant(Token cell) {
		if (isNarrowPath(cell)) {
			return true;
		}
		if (isShortPath(cell)) {
			return true;
		}
		return false;
	}

	/**
	 * Tests whether a path is too short to be a useful line segment in a table grid.
	 *
	 * @param cell candidate shape
	 * @return {@code true} if the path is too short
	 */
	private boolean isShortPath(Token cell) {
		if (cell instanceof PathNode) {
			return cell.getHeight() <= minPathHeight;
		} else {
			return false;
		}
	}

	private double minPathHeight;
	private double minPathWidth;
	
	/**
	 * Tests whether a path is too narrow to be a useful line segment in a table grid.
	 *
	 * @param cell candidate shape
	 * @return {@code true} if the path is too narrow
	 */
	private boolean isNarrowPath(Token cell) {
		if (cell instanceof PathNode) {
			return cell.getWidth() <= minPathWidth;
		} else {
			return false;
		}
	}

	/**
	 * Adds copies of the lines that intersect the cell within the configured tolerances.
	 *
	 * @param grid the current grid cell
	 * @param lines candidate lines for extension
	 */
	private void extendCellWithLines(GridLayer grid, final SortedItemSet lines) {
		final double d1 = evaluate(ConfigKey.GRID_BUILDER_HORIZONTAL_TOLERANCE);
		final double d2 = evaluate(ConfigKey.GRID_BUILDER_VERTICAL_TOLERANCE);
		for (final Token line : lines) {
			if (GeometryUtils.intersects(grid, line, d1, d2)) {
				grid.addItem(LineShape.copy((LineShape) line));
			}
		}
	}

	/**
	 * Stretches a horizontal line's start and end so that it reaches the horizontal bounds of this
	 * table grid.
	 *
	 * @param minBound first horizontal boundary
	 * @param maxBound second horizontal boundary
	 * @param candidate line to clamp
	 */
	private void clampHorizontal(GridPoint minBound, GridPoint maxBound, LineShape candidate) {
		int x1 = candidate.getEnd().getColumn();
		int x2 = minBound.getColumn();
		int diff = x1 - x2;
		if (diff > 0) {
			candidate.moveStart(-diff,0);
		}

		x1 = maxBound.getColumn();
		x2 = candidate.getStart().getColumn();
		diff = x1 - x2;
		if (diff > 0) {
			candidate.moveEnd(+diff, 0);
		}
	}

	/**
	 * Moves a vertical line's start and end onto the vertical bounds of this table grid when they
	 * are less than 3 units away.
	 *
	 * @param minBound first vertical boundary
	 * @param maxBound second vertical boundary
	 * @param candidate line to clamp
	 */
	private void clampVertical(GridPoint minBound, GridPoint maxBound, LineShape candidate) {
		int y1 = minBound.getRow();
		int y2 = candidate.getEnd().getRow();
		int diff = y1 - y2;
		if (diff > 0 && diff < 3) {
			candidate.moveStart(0,diff);
		}
		y1 = candidate.getStart().getRow();
		y2 = maxBound.getRow();
		diff = y1 - y2;
		if (diff > 0 && diff < 3) {
			candidate.moveEnd(0,-diff);
		}
	}

	/**
	 * Extends the outer edges of a table grid when the detected table is in fact bigger.
	 *
	 * @param grid the current grid cell
	 */
	private void extendTableEdges(GridLayer grid) {
		final GridPoint tablegridminpn = grid.getStart();
		final GridPoint tablegridmaxpn = grid.getEnd();
		final int mindelta = 5;

		final LineShape top = grid.getFirstHorizontal();
		if (top.getEnd().getRow() < tablegridminpn.getRow() - mindelta) {
			final LineShape zusatztop = new LineShape(new GridPoint(tablegridminpn),
					new GridPoint(tablegridmaxpn.getColumn(), tablegridminpn.getRow()),Orientation2.HORIZONTAL);
			grid.addItem(zusatztop);
			grid.sortHorizontal();
		} else {
			clampHorizontal(tablegridminpn, tablegridmaxpn, top);
		}

		final LineShape bullshit = grid.getLastHorizontal();
		if (bullshit.getStart().getRow() > tablegridmaxpn.getRow() + mindelta) {
			final LineShape zusatzbullshit = new LineShape(new GridPoint(tablegridminpn.getColumn(), tablegridmaxpn.getRow()),
					new GridPoint(tablegridmaxpn), Orientation2.HORIZONTAL);
			grid.addItem(zusatzbullshit);
			grid.sortHorizontal();
		} else {
			clampHorizontal(tablegridminpn, tablegridmaxpn, bullshit);
		}

		final LineShape left = grid.getFirstVertical();
		if (left.getEnd().getColumn() > tablegridminpn.getColumn() + mindelta) {
			final LineShape zusatzleft = new LineShape(new GridPoint(tablegridminpn),
					new GridPoint(tablegridminpn.getColumn(), tablegridmaxpn.getRow()),Orientation2.VERTICAL);
			grid.addItem(zusatzleft);
			grid.sortVertical();
		} else {
			clampVertical(tablegridminpn, tablegridmaxpn, left);
		}

		final LineShape right = grid.getLastVertical();
		if (right.getStart().getColumn() < tablegridmaxpn.getColumn() - 5) {
			final LineShape zusatzright = new LineShape(new GridPoint(tablegridmaxpn.getColumn(), tablegridminpn.getRow()), new GridPoint(tablegridmaxpn),Orientation2.VERTICAL);
			grid.addItem(zusatzright);
			grid.sortVertical();
		} else {
			clampVertical(tablegridminpn, tablegridmaxpn, right);
		}

	}

	/**
	 * Sorts and collapses connected shapes whose tolerant bounds overlap.
	 *
	 * @param sortedItems shapes to collapse in place
	 * @param horizontalDistance horizontal tolerance used for overlap testing
	 * @param verticalDistance vertical tolerance used for overlap testing
	 */
	private void mergeNearbyLines(final List<Token> sortedItems, final double horizontalDistance, final double verticalDistance) {
		Collections.sort(sortedItems);
		for (int i = 0; i < sortedItems.size(); i++) {
			final Token current = sortedItems.get(i);
			boolean changed;
			do {
				changed = false;
				for (int j = i + 1; j < sortedItems.size(); j++) {
					final Token toCompare = sortedItems.get(j);
					if (toCompare == current) {
						continue;
					}
					if (GeometryUtils.overlaps(current, toCompare, horizontalDistance, verticalDistance)) {
						GeometryUtils.mergeInto(current, toCompare);
						sortedItems.remove(j);
						j--;
						changed = true;
					}
				}
			} while (changed);

		}
		
	}
	
	/**
	 * Extends all candidate grid cells using nearby source lines.
	 *
	 * @param grids candidate cells to update
	 * @param lines source lines used to infer cell edges
	 */
	private void snapCellsToLines(final SortedItemSet grids, final SortedItemSet lines) {
		for (Token candidate : grids) {
			extendCellWithLines((GridLayer) candidate, lines);
		}
	}

	/**
	 * Validates that a candidate grid has enough line geometry to be treated as a table.
	 *
	 * @param candidate the grid candidate to evaluate
	 * @param pageState page graphics and document state
	 * @return {@code true} if the candidate grid is valid
	 */
	private boolean isValidTable(GridLayer candidate, PageState pageState) {
		candidate.sortAll();
		final List<LineShape> horizontalSortedLines = new ArrayList<LineShape>(candidate.getLines(Orientation2.HORIZONTAL));
		final List<LineShape> verticalSortedLines = new ArrayList<LineShape>(candidate.getLines(Orientation2.VERTICAL));
		if (horizontalSortedLines.size() >= 2 && verticalSortedLines.size() >= 2) {
			return isGridConsistent(candidate, horizontalSortedLines, verticalSortedLines, pageState);
		} else {
			return false;
		}
	}

	/**
	 * Checks whether left and right ranges can be fully covered by horizontal lines.
	 *
	 * @param leftX left side of the interval
	 * @param rightX right side of the interval
	 * @param lines horizontal lines that may cover the interval
	 * @return {@code true} if the interval is fully covered
	 */
	private boolean spansHorizontally(int leftX, int rightX, List<LineShape> lines) {
		final List<Interval2> pieces = new ArrayList<Interval2>();
		pieces.add(new Interval2(this, leftX, rightX));

		for (int i = 0; i < lines.size() && !pieces.isEmpty(); i++) {
			final LineShape line = lines.get(i);
			final Iterator<Interval2> it = pieces.iterator();
			final List<Interval2> besser = new ArrayList<Interval2>();
			while (it.hasNext()) {
				final Interval2 piece = it.next();
				final List<Interval2> newPieces = piece.splitOnX(line);
				if (newPieces != null) {
					it.remove();
					besser.addAll(newPieces);
				}
			}
			pieces.addAll(besser);
		}
		return pieces.isEmpty();
	}

	/**
	 * Checks whether top and bottom ranges can be fully covered by vertical lines.
	 *
	 * @param topY top side of the interval
	 * @param bottomY bottom side of the interval
	 * @param lines vertical lines that may cover the interval
	 * @return {@code true} if the interval is fully covered
	 */
	private boolean spansVertically(int topY, int bottomY, List<LineShape> lines) {
		final List<Interval2> pieces = new ArrayList<Interval2>();
		pieces.add(new Interval2(this, topY, bottomY));

		for (int i = 0; i < lines.size() && !pieces.isEmpty(); i++) {
			final LineShape line = lines.get(i);
			final Iterator<Interval2> it = pieces.iterator();
			final List<Interval2> besser = new ArrayList<Interval2>();
			while (it.hasNext()) {
				final Interval2 piece = it.next();
				final List<Interval2> newPieces = piece.splitOnY(line);
				if (newPieces != null) {
					it.remove();
				    besser.addAll( newPieces);
				}
			}
			pieces.addAll(besser);
		}
		return pieces.isEmpty();
	}
	
	/**
	 * Checks whether the grid's horizontal and vertical lines fully span its bounds.
	 *
	 * @param grid the grid under inspection
	 * @param horizontalSortedLines sorted horizontal lines for the grid
	 * @param verticalSortedLines sorted vertical lines for the grid
	 * @param state page graphics and document state
	 * @return {@code true} if the lines fully cover the bounds and the grid is valid for the page
	 */
	private boolean isGridConsistent(GridLayer grid, final List<LineShape> horizontalSortedLines,
			final List<LineShape> verticalSortedLines, PageState state) {
		// muessen in freier scanrichtung vollstaendig gespannt werden
		if (!spansHorizontally(verticalSortedLines.get(0).getEnd().getColumn(),verticalSortedLines.get(verticalSortedLines.size() - 1).getStart().getColumn(), horizontalSortedLines)) {
			return false;
		}
		if (!spansVertically(horizontalSortedLines.get(horizontalSortedLines.size() - 1).getStart().getRow(), horizontalSortedLines.get(0).getEnd().getRow(), verticalSortedLines)) {
			return false;
		}
		if (!isValidGrid(grid, state)) {
			return false;
		}
		return true;
	}

	/**
	 * Checks that neighboring grid lines overlap enough to make the grid plausible.
	 *
	 * @param horizontalSortedLines sorted horizontal grid lines
	 * @param verticalSortedLines sorted vertical grid lines
	 * @param firstHorizontalLine first horizontal grid line
	 * @param lastHorizontalLine last horizontal grid line
	 * @param firstVerticalLine first vertical grid line
	 * @param lastVerticalLine last vertical grid line
	 * @return {@code true} if the lines provide enough coverage
	 */
	private boolean hasEnoughCoverage(final List<LineShape> horizontalSortedLines,
			final List<LineShape> verticalSortedLines, final LineShape firstHorizontalLine,
			final LineShape lastHorizontalLine, final LineShape firstVerticalLine, final LineShape lastVerticalLine) {
		final int topRow = firstHorizontalLine.getEnd().getRow();
		final int bottomRow = lastHorizontalLine.getStart().getRow();
		final int leftColumn = firstVerticalLine.getEnd().getColumn();
		final int rightColumn = lastVerticalLine.getStart().getColumn();
		final int height = topRow - bottomRow;
		final int width = rightColumn - leftColumn;
		final int topCoverage = sumOverlapFromStart(horizontalSortedLines, 6, topRow);
		if (topCoverage < width * MIN_OVERLAP_RATIO) {
			return false;
		}
		final int bottomCoverage = sumSpanFromEnd(horizontalSortedLines, 6, bottomRow);
		if (bottomCoverage < width * MIN_OVERLAP_RATIO) {
			return false;
		}
		final int leftCoverage = sumSpanFromStart(verticalSortedLines, 6, leftColumn);
		if (leftCoverage < height * MIN_OVERLAP_RATIO) {
			return false;
		}
		final int rightCoverage = sumOverlapFromEnd(verticalSortedLines, 6, rightColumn);
		if (rightCoverage < height * MIN_OVERLAP_RATIO) {
			return false;
		}
		return true;
	}

	/** Gets displayed human-readable label. */
	@Override
	protected String getLabel() {
		return Messages.getMessage(encryptedStrings[0]);
	}

	/** Converts a plain string into mutable chars for the inline obfuscation scheme. */
	private static char[] toChars(String s) {
		final char[] array = s.toCharArray();
		if (array.length == 1) {
			array[0] = (char) (array[0] ^ 0x6f);
		}
		return array;
	}

	/** Decodes string from obfuscation key. */
	private static String decode(final char[] encryptedString) {
		final char[] s = encryptedString;
		for (int i = 0, len = s.length; i < len; i++) {
			s[i] = (char) (s[i] ^ KEYS[i % KEYS.length]);
        }
		return (new String(s)).intern();
	}

}
