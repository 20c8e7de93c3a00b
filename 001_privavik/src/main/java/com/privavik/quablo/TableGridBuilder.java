package com.privavik.quablo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class TableGridBuilder extends AbstractScorer {
	private final TokenComparator resultFactory;

	/**
	 * Copies all cells from <code>source</code> to <code>target</code>.
	 */
	private static void copyElements(HtmlTextBlock source, HtmlTextBlock target) {
		for (Iterator iterator = source.iterator(); iterator.hasNext();) {
			Token cell = (Token) iterator.next();
			target.addItem(cell);
		}
	}


	private static boolean areAdjacent(Token pivotToken, Token neighbor) {
		// Each difference is checked in one direction only, so a neighbour starting above the
		// pivot or ending below it still counts as adjacent. Start rows 10 and 12 are adjacent, 10
		// and 13 are not.
		if (neighbor.getStart().getRow() - pivotToken.getStart().getRow() >= 3) {
			return false;
		}
		if (pivotToken.getEnd().getRow() - neighbor.getEnd().getRow() >= 3) {
			return false;
		}
		return true;
	}


	/**
	 * For every pair of neighbouring columns, moves the top of the right cell
	 * of each row up to the bottom of the left cell when the left cell ends
	 * above the start of the right one.
	 * 
	 * @param blocks
	 *            the rows
	 */
	private static void alignRows(SortedItemList blocks) {
		final Token token = blocks.first();
		if (token != null && token instanceof CellItem) {
			CellItem row = (CellItem) token;
			// Only the first row's size bounds the columns checked, so cells of longer rows beyond
			// it are not aligned.
			int maxColumn = row.size() - 1;
			for (int column = 0; column < maxColumn; column++) {
				// checking all rows
				for (Iterator iterator = blocks.iterator(); iterator.hasNext();) {
					row = (CellItem) iterator.next();
					Token cell = row.itemAt(column);
					if (cell != null) {
						cell = row.itemAt(column + 1);
						if (cell != null && row.itemAt(column).getEnd().getRow() < row.itemAt(column + 1).getStart().getRow()) {
							row.itemAt(column + 1).getStart().setRow(row.itemAt(column).getEnd().getRow());
						}
					}
				}
			}
		}
	}


	/**
	 * Splits the rows at their wide gaps, then merges every row with the rows
	 * following it as long as they overlap, and finally aligns the rows.
	 * 
	 * @param blocks
	 *            rows as lines
	 */
	private static void compactRows(SortedItemList blocks) {
		blocks.ensureSorted();

		splitSegments(blocks);

		// Sorted again because splitSegments removes rows and adds their halves.
		blocks.ensureSorted();

		int idx = 0;
		while (idx < blocks.size() - 1) {
			CellItem row = (CellItem) blocks.get(idx);
			boolean merged = true;
			// row keeps absorbing the following rows while they overlap; idx advances only once
			// the next row no longer overlaps.
			while (merged && idx < blocks.size() - 1) {
				merged = false;
				CellItem nextRow = (CellItem) blocks.get(idx + 1);
				if (GeometryUtils.rangesOverlap(row, nextRow)) {
					propagateCells(row, nextRow);
					blocks.removeAt(idx + 1);
					merged = true;
				}
			}
			idx++;
		}
		alignRows(blocks);
	}


	private static TableGrid buildTable(Token pivotToken, SortedItemList rows) {
		TableGrid inputGrid = null;
		int blockNum = rows.size();
		int maxWidth = Integer.MIN_VALUE;

		// find max width

		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			Token block = (Token) iterator.next();

			if (inputGrid == null) {
				GridPoint start = new GridPoint(block.getStart());
				GridPoint end = new GridPoint(block.getEnd());
				inputGrid = new TableGrid(start, end, SizeBound.UNBOUNDED);
			}

			inputGrid.addItem(block);

			CellItem row = (CellItem) block;
			int colNum = row.size();
			// Runs at most once per row: after the assignment colNum equals maxWidth, so this
			// keeps the largest row size.
			for (; colNum > maxWidth; colNum = row.size()) {
				maxWidth = colNum;
			}
		}

		// flag marks an empty row list. In that case maxWidth stays Integer.MIN_VALUE, the grid
		// falls back to one cell with the pivot's bounds, and the widening below is skipped.
		boolean flag = inputGrid == null;

		if (inputGrid == null) {
			inputGrid = new TableGrid(pivotToken.getStart(), pivotToken.getEnd(), SizeBound.UNBOUNDED);
		}

		GridPoint start = inputGrid.getStart();
		GridPoint end = inputGrid.getEnd();
		HtmlTextBlock[][] grid = gridOrDefault(rows, maxWidth, blockNum, start, end);
		inputGrid.setCells(grid);

		if (!flag) {
			// Widens the table by 3 on each side: start moves -3 on the first coordinate and +3 on
			// the second, and end moves the opposite way.
			start.translate(-3, 3);
			end.translate(3, -3);
		}

		return inputGrid;
	}


	private static HtmlTextBlock[][] gridOrDefault(SortedItemList blocks, int colCount, int rowCount, GridPoint start, GridPoint end) {
		if (colCount > 0 && rowCount > 0) {
			return buildCellGrid(blocks, colCount, rowCount);
		}

		return new HtmlTextBlock[][] { { new HtmlTextBlock(start, end) } };
	}


	private static HtmlTextBlock[][] buildCellGrid(SortedItemList rows, int colCount, int rowCount) {
		rows.ensureSorted();

		// Indexed [column][row]. Cells past the end of a shorter row stay null.
		HtmlTextBlock[][] grid = new HtmlTextBlock[colCount][rowCount];

		int row = 0;
		for (int rowIdx = 0;; rowIdx++) {
			if (rowIdx >= rowCount) {
				normalizeGrid(grid);
				return grid;
			}

			CellItem rowBlock = (CellItem) rows.get(rowIdx);
			int col = 0;
			do {
				if (col >= rowBlock.size()) {
					break;
				}
				grid[col][row] = (HtmlTextBlock) rowBlock.itemAt(col);
				col++;
			} while (true);
			row++;
		}
	}


	private static void normalizeGrid(HtmlTextBlock[][] grid) {
		alignGridEdges(grid);
	}


	private static void alignGridEdges(HtmlTextBlock[][] grid) {
		for (int idx = 0;; idx++) {
			// Each column's first cell moves -3 and its last cell +3 along the first coordinate,
			// and null cells are skipped. Relies on gridOrDefault making every column non-empty.
			if (idx >= grid.length) {
				return;
			}
			HtmlTextBlock[] arr = grid[idx];
			extendLeft(arr[0]);
			extendBottom(arr[arr.length - 1]);
		}
	}


	private static void adjustBorders(HtmlTextBlock[][] grid) {
		HtmlTextBlock arr1[] = grid[0];
		// Indexes the last column with the first column's length, so all columns must be equally
		// long, as buildCellGrid makes them.
		HtmlTextBlock arr2[] = grid[grid.length - 1];
		for (int idx = 0;; idx++) {
			if (idx >= arr1.length) {
				return;
			}
			extendRight(arr1[idx]);
			extendTop(arr2[idx]);
		}
	}


	private static void removeSparseCuts(CellItem row, int j, Set<Integer> cuts) {
		for (Iterator iterator = cuts.iterator(); iterator.hasNext();) {
			Object o = iterator.next();
			int i = ((Integer) o).intValue();
			int count = 0;
			for (int kdx = 0; kdx < j; kdx++) {
				Token cell = row.itemAt(kdx);
				if (cell.getStart().getColumn() <= i && cell.getEnd().getColumn() >= i) {
					count++;
				}
			}
			// Integer division sets the limit. With 25 cells a cut survives only if at most 2
			// cells cover its column; with fewer than 10 cells any covering cell removes it.
			if (count > j / 10) {
				iterator.remove();
			}
		}
	}


	private static Set<Integer> findGapCuts(CellItem row, int j, List<Set<HtmlTextBlock>> connectedBlocks) {
		Set<HtmlTextBlock> currentSet = null;
		Set<Integer> computed = new HashSet<>();

		// Runs of adjacent cells share one group, and a non-adjacent cell outside any run becomes
		// a singleton. A final cell not adjacent to its predecessor lands in no group, and fewer
		// than two cells produce nothing.
		for (int idx1 = 0; idx1 < j - 1; idx1++) {
			Token cell1 = row.itemAt(idx1);
			Token cell2 = row.itemAt(idx1 + 1);
			if (areAdjacent(cell1, cell2)) {
				if (currentSet == null) {
					currentSet = new HashSet<>();
					connectedBlocks.add(currentSet);
				}
				currentSet.add((HtmlTextBlock) cell1);
				currentSet.add((HtmlTextBlock) cell2);
				// The cut is the midpoint of the gap, e.g. a left cell ending at column 40 and a
				// right cell starting at 50 give 45.
				int k = (cell1.getEnd().getColumn() + cell2.getStart().getColumn()) / 2;
				computed.add(Integer.valueOf(k));
			} else if (currentSet == null) {
				Set<HtmlTextBlock> single = new HashSet<>();
				single.add((HtmlTextBlock) cell1);
				connectedBlocks.add(single);
			} else {
				currentSet = null;
			}
		}
		return computed;
	}


	private static void fixRowEnds(List<CellItem> rows) {
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			CellItem row = (CellItem) iterator.next();

			int count = row.size();
			int jdx = 0;
			for (;; jdx++) {
				if (jdx >= (count - 1)) {
					break;
				}

				HtmlTextBlock block2 = (HtmlTextBlock) row.itemAt(jdx + 1);
				HtmlTextBlock block1 = (HtmlTextBlock) row.itemAt(jdx);
				if (areAdjacent(block1, block2)) {
					// The right cell is merged into the left one and removed, and the next cell is
					// then compared with the grown left cell.
					mergeColumns(block2, block1);

					row.removeItem(block2);
					count--;
					// the next cell moved into this index, check it again
					jdx--;
				}
			}
			// Split halves are built with bound adjustment off, and it is switched on once their
			// cells are merged.
			row.setAdjustBounds(true);

		}
	}


	/**
	 * Merges the bounds of <code>source</code> into <code>target</code> and
	 * copies the content of <code>source</code> onto <code>target</code>.
	 * 
	 * @param source
	 *            the block to take over
	 * @param target
	 *            the block receiving the content
	 */
	private static void mergeColumns(HtmlTextBlock source, HtmlTextBlock target) {
		GridPoint start1 = source.getStart();
		GridPoint start2 = target.getStart();
		// Rows are intersected and columns unioned. Target start (2,8) and source start (5,10), as
		// (column,row), give start column 2, row 10.
		int row = Math.max(start1.getRow(), start2.getRow());
		int column = Math.min(start1.getColumn(), start2.getColumn());
		GridPoint end1 = source.getEnd();
		GridPoint end2 = target.getEnd();

		int s1 = Math.min(end1.getRow(), end2.getRow());
		int s2 = Math.max(end1.getColumn(), end2.getColumn());
		start2.setLocation(column, row);
		end2.setLocation(s2, s1);
		copyElements(source, target);
	}


	/**
	 * Reconciles the cells of two rows column by column: an empty cell of the
	 * first row is replaced by the matching cell of the second row, otherwise
	 * the content of the second row's cell is copied into the first one.
	 * 
	 * @param row1
	 *            row
	 * @param row2
	 *            next row
	 */

	private static void propagateCells(CellItem row1, CellItem row2) {
		for (int idx = 0;; idx++) {
			if (idx >= row1.count()) {
				return;
			}
			HtmlTextBlock block = (HtmlTextBlock) row1.itemAt(idx);
			HtmlTextBlock block3 = null;

			if (idx < row2.size()) {
				block3 = (HtmlTextBlock) row2.itemAt(idx);
			}

			// Identical cells are skipped, since a cell crossing a cut is held by both halves of a
			// split row.
			if (block != block3) {

				if (block.isEmpty() && block3 != null) {
					copyElements(block, block3);

					row1.insertItem(idx, block3);
				} else if (block3 != null) {
					copyElements(block3, block);
				}
			}
		}
	}


	/**
	 * Moves the block by -3 along the second coordinate.
	 * 
	 * @param block
	 *            the block to move, may be <code>null</code>
	 */
	private static void extendTop(HtmlTextBlock block) {
		if (block != null) {
			shiftHorizontal(block, -3);
		}
	}


	/**
	 * Moves the block by -3 along the first coordinate. A null block is ignored.
	 */
	private static void extendLeft(HtmlTextBlock block) {
		if (block != null) {
			shiftVertical(block, -3);
		}
	}


	/**
	 * Moves the block by 3 along the first coordinate.
	 * 
	 * @param block
	 *            the block to move, may be <code>null</code>
	 */
	private static void extendBottom(HtmlTextBlock block) {
		if (block != null) {
			shiftVertical(block, 3);
		}
	}


	/**
	 * Moves the block by 3 along the second coordinate.
	 * 
	 * @param block
	 *            the block to move, may be <code>null</code>
	 */
	private static void extendRight(HtmlTextBlock block) {
		if (block != null) {
			shiftHorizontal(block, 3);
		}
	}


	/**
	 * Splits rows having wide gaps into two.
	 * 
	 * @param blocks
	 *            the rows
	 */
	private static void splitSegments(SortedItemList blocks) {
		// Iterates over a copy because the loop removes split rows from blocks and adds their
		// halves to it.
		for (Iterator rowIterator = new SortedItemList(blocks).iterator(); rowIterator.hasNext();) {
			Token item = (Token) rowIterator.next();
			CellItem row = (CellItem) item;
			int j = row.size();
			List connectedBlocks = new ArrayList();
			Set cuts = findGapCuts(row, j, connectedBlocks);
			removeSparseCuts(row, j, cuts);
			List pending = new ArrayList();
			pending.add(row);

			for (Iterator cutIter = cuts.iterator(); cutIter.hasNext();) {
				int cut = ((Integer) cutIter.next()).intValue();
				Iterator pendingIter = pending.iterator();
				boolean found = false;
				// find the row spanning the cut
				while (!found && pendingIter.hasNext()) {
					CellItem candidate = (CellItem) pendingIter.next();
					if (candidate.getEnd().getColumn() < cut)
						continue;

					if (candidate.getStart().getColumn() > cut)
						continue;

					// The left half ends on the cut column and the right half starts one column
					// after it.
					CellItem left = new CellItem(candidate.getStart(), new GridPoint(cut, candidate.getEnd().getRow()));
					left.setAdjustBounds(false);
					CellItem right = new CellItem(new GridPoint(cut + 1, candidate.getStart().getRow()), candidate.getEnd());
					right.setAdjustBounds(false);
					int leftIdx = 0;
					boolean hasLeft = false, hasRight = false;
					boolean leftAdded = false, rightAdded = false;

					for (int kdx = 0; kdx < candidate.size(); kdx++) {
						Token cell = candidate.itemAt(kdx);

						// pad the halves for every group preceding the one that holds this cell
						while (leftIdx < connectedBlocks.size() && !((Set) connectedBlocks.get(leftIdx)).contains(cell)) {
							if (!leftAdded) {
								int top = left.count() > 0 ? (left.itemAt(left.size() - 1).getEnd().getRow() - 1) : left.getStart().getRow();
								HtmlTextBlock blockLeft = new HtmlTextBlock(new GridPoint(left.getStart().getColumn(), top), new GridPoint(left.getEnd().getColumn(), Math.min(cell.getStart().getRow() + 1, top)));
								left.addItem(blockLeft);
								((Set) connectedBlocks.get(leftIdx)).add(blockLeft);
							}
							if (!rightAdded) {
								int top = right.count() > 0 ? (right.itemAt(right.size() - 1).getEnd().getRow() - 1) : right.getStart().getRow();
								HtmlTextBlock blockRight = new HtmlTextBlock(new GridPoint(right.getStart().getColumn(), top), new GridPoint(right.getEnd().getColumn(), Math.min(cell.getStart().getRow() + 1, top)));
								right.addItem(blockRight);
								((Set) connectedBlocks.get(leftIdx)).add(blockRight);
							}
							leftAdded = rightAdded = false;
							leftIdx++;
						}

						// A cell ending exactly on the cut goes left. Only cells crossing the cut
						// go to both halves, and those set neither hasLeft nor hasRight.
						if (cell.getEnd().getColumn() <= cut) {
							left.addItem(cell);
							leftAdded = hasLeft = true;
						} else if (cell.getStart().getColumn() >= cut) {
							right.addItem(cell);
							rightAdded = hasRight = true;
						} else {
							// This block spans the cut, add it to both halves
							left.addItem(cell);
							right.addItem(cell);
							leftAdded = true;
							rightAdded = true;
						}
					}

					// If no cell lies wholly on one side, the row is kept whole and the search
					// moves on to the next pending row.
					if (!hasLeft && !hasRight) {
						continue;
					}
					blocks.remove(candidate);
					pendingIter.remove();

					if (hasLeft) {
						blocks.addItem(left);
						pending.add(left);
					}
					if (hasRight) {
						blocks.addItem(right);
						pending.add(right);
					}
					found = true;
				}
			}
			// Merges adjacent cells in every piece of this row, including a row that was not
			// split.
			fixRowEnds(pending);
		}
	}


	private static void shiftVertical(HtmlTextBlock block3, int distance) {
		block3.getStart().translate(distance, 0);
		block3.getEnd().translate(distance, 0);
	}


	private static void shiftHorizontal(HtmlTextBlock block3, int distance) {
		block3.getStart().translate(0, distance);
		block3.getEnd().translate(0, distance);
	}


	TableGridBuilder(ErrorDetails errorDetails) {
		super(errorDetails);
		resultFactory = new TokenComparator();
	}


	/**
	 * Copies lines from one <code>SortedItemList</code> to another.
	 * 
	 * @param source
	 *            the source (lines collection)
	 * @param target
	 *            the destination
	 */
	private void copyLines(SortedItemList source, SortedItemList target) {
		for (Iterator iterator = source.iterator(); iterator.hasNext();) {
			Token line = ((Token) iterator.next());
			GridPoint c = new GridPoint(line.getStart().getColumn(), line.getStart().getRow());
			GridPoint a = new GridPoint(line.getEnd().getColumn(), line.getEnd().getRow());
			CellItem newBlock = new CellItem(c, a);
			newBlock.addItem(line);
			target.addItem(newBlock);
		}
	}


	/**
	 * Verifies that two words neighbor each other by checking whether their
	 * spacing is within tolerance.
	 * 
	 * @param neighbor
	 *            the right word
	 * @param pivotToken
	 *            the cell holding the left word
	 * @return <code>true</code> if the words are adjacent
	 */

	private boolean isWithinTolerance(Token neighbor, HtmlTextBlock pivotToken) {
		double d1 = ((TextToken) neighbor).getAngle() * evaluate(ConfigKey.BLANK_CHAR_PERCENTAGE);
		double distance = neighbor.getStart().getColumn() - pivotToken.getEnd().getColumn();

		// Equivalent to distance * (1 - tolerance) <= d1. With d1 = 4 and a tolerance of 0.5,
		// words up to 8 columns apart join.
		return distance <= d1 + distance * evaluate(ConfigKey.CELLS_BUILDER_INTER_TOKEN_DISTANCE_TOLERANCE_PERCENTAGE);

	}


	/**
	 * Groups separate tokens into lines (<code>SortedItemList</code>'s).
	 * 
	 * @param zone
	 *            the zone to scan
	 * @return the list of lines
	 */
	private List<SortedItemList> groupLines(DocumentLineZone zone) {
		List<SortedItemList> lists = new ArrayList<>();

		for (Iterator iterator1 = zone.iterator(); iterator1.hasNext();) {
			List tokenList = GeometryUtils.toList((NewLineToken) iterator1.next());
			SortedItemList blocks = new SortedItemList();
			for (int idx1 = 0; idx1 < tokenList.size(); idx1++) {
				TextToken neighborToken;
				HtmlTextBlock pivotToken = wrapAsCell((TextToken) tokenList.get(idx1));
				for (int idx2 = idx1 + 1; idx2 < tokenList.size(); idx2++) {
					neighborToken = (TextToken) tokenList.get(idx2);
					if (isWithinTolerance(neighborToken, pivotToken)) {
						// Absorbed tokens are dropped from the list so they do not start cells of
						// their own; idx2-- revisits the index the next token moved into.
						pivotToken.addItem(neighborToken);
						tokenList.remove(idx2--);
					}
				} // idx2
				blocks.addItem(pivotToken);
			} // idx1
			lists.add(blocks);
		} // iterator
		return lists;
	}


	/**
	 * Builds the table lines out of the zone given.
	 * 
	 * @param zone
	 *            the zone containing the table
	 * @return the line list
	 */
	private SortedItemList buildLines(DocumentLineZone zone) {
		List<SortedItemList> groups = groupLines(zone);
		// mergeGroups reads the first group unconditionally, so an empty zone returns an empty
		// list here.
		if (groups.isEmpty()) {
			return new SortedItemList(resultFactory);
		}
		// merge groups
		return combineGroups(zone, groups);
	}


	/**
	 * Merges grouped lines in a line set and compacts the rows.
	 * 
	 * @param zone
	 *            the zone holding lines for the table
	 * @param groups
	 *            the ordered set of groups (lines)
	 * @return the list of sorted lines (rows)
	 */
	private SortedItemList combineGroups(DocumentLineZone zone, List<SortedItemList> groups) {
		SortedItemList blocks = mergeGroups(zone, groups);
		compactRows(blocks);
		return blocks;
	}


	/**
	 * Takes a word and creates a cell out of it.
	 * 
	 * @param token
	 *            the word
	 * @return new instance of <code>HtmlTextBlock</code>
	 */
	private HtmlTextBlock wrapAsCell(TextToken token) {
		GridPoint c = new GridPoint(token.getStart());
		GridPoint a = new GridPoint(token.getEnd());
		HtmlTextBlock next = new HtmlTextBlock(c, a);
		next.addItem(token);
		return next;
	}


	/**
	 * Builds a new row from a given word. For each of the first
	 * <code>rowNum</code> cells of <code>pivotToken</code> the row gets a cell
	 * with the word's columns and that cell's rows; the word itself is added
	 * last.
	 * 
	 * @param pivotToken
	 *            the item list supplying the row extents
	 * @param thisZone
	 *            the current zone
	 * @param rowNum
	 *            the number of rows
	 * @param neighbor
	 *            the word (token item)
	 * @return the resulting row line (item list)
	 */
	private CellItem buildRow(Token pivotToken, SortedItemList thisZone, int rowNum, Token neighbor) {
		CellItem rowItem = new CellItem(new GridPoint(neighbor.getStart()), new GridPoint(neighbor.getEnd()));
		for (int idx = 0; idx < rowNum; idx++) {
			Token rawRow = ((ItemList) pivotToken).itemAt(idx);

			int upperLimit = rawRow.getStart().getRow();

			int lowerLimit = rawRow.getEnd().getRow();
			rowItem.addItem(

			new HtmlTextBlock(new GridPoint(neighbor.getStart().getColumn(), upperLimit), new GridPoint(neighbor.getEnd().getColumn(), lowerLimit)));
		}
		rowItem.addItem(neighbor);
		thisZone.addIfAbsent(rowItem);
		return rowItem;
	}


	/**
	 * Merges the groups of lines into table rows.
	 * 
	 * @param pivotToken
	 *            the zone the groups come from
	 * @param tableGroups
	 *            list of lines grouped
	 * @return new sorted list
	 */
	private SortedItemList mergeGroups(Token pivotToken, List<SortedItemList> tableGroups) {
		SortedItemList thisZone = new SortedItemList(resultFactory);
		// Each line of the first group becomes its own row, with that line as the row's first
		// cell.
		copyLines(tableGroups.get(0), thisZone);
		// attach the groups one by one to the rows built so far
		for (int rowNum = 1; rowNum < tableGroups.size(); rowNum++) {
			// rows touched by the current group
			Set<Token> collectedCandidates = new HashSet<>();
			List filteredIndices = new ArrayList(); // stores indexes

			SortedItemList otherZone = tableGroups.get(rowNum);
			// After the loop top is the largest start row and bottom the smallest end row of the
			// group's words, e.g. words on rows 10-20 and 12-19 give 12 and 19.
			int top = Integer.MIN_VALUE;
			int bottom = Integer.MAX_VALUE;
			int idx = 0;
			for (Iterator iterator1 = otherZone.iterator(); iterator1.hasNext(); idx++) {
				Token neighbor = ((Token) iterator1.next());

				top = Math.max(top, neighbor.getStart().getRow());
				bottom = Math.min(bottom, neighbor.getEnd().getRow());

				if (!attachToRow(thisZone, neighbor, rowNum, collectedCandidates)) {
					// The new row is padded with one cell per earlier group, so the word lands at
					// index rowNum like words attached to existing rows.
					CellItem rowItem = buildRow(pivotToken, thisZone, rowNum, neighbor);
					// Recording the new row keeps the padding loop below from adding another cell
					// to it.
					collectedCandidates.add(rowItem);
				}
			}

			// now we remove the filteredIndices, if found
			if (!filteredIndices.isEmpty()) {
				for (Iterator iterator1 = filteredIndices.iterator(); iterator1.hasNext();) {
					int k = ((Integer) iterator1.next()).intValue();
					otherZone.removeAt(k);
				}
			}

			// rows untouched by this group get a cell spanning the group's rows
			for (Iterator iterator1 = thisZone.iterator(); iterator1.hasNext();) {
				Token neighbor = (Token) iterator1.next();
				if (collectedCandidates.contains(neighbor)) {
					continue;
				}
				// Rows lacking a cell for the previous group get no filler either.
				Token previous = ((ItemList) neighbor).itemAt(rowNum - 1);
				if (previous != null) {
					GridPoint upperLeft = new GridPoint(previous.getStart().getColumn(), top);
					GridPoint lowerRight = new GridPoint(previous.getEnd().getColumn(), bottom);
					HtmlTextBlock bottomRow = new HtmlTextBlock(upperLeft, lowerRight);
					((CellItem) neighbor).addItem(bottomRow);
				}
			}
		} // for rowNum

		return thisZone;
	}


	/**
	 * Attaches the word to every row of <code>otherLine</code> that has a
	 * cell at <code>rowNum - 1</code> and overlaps the word.
	 * 
	 * @param otherLine
	 *            the rows
	 * @param neighbor
	 *            the word to test
	 * @param rowNum
	 *            current row number
	 * @param collectedCandidates
	 *            receives the rows the word was attached to
	 * @return <code>true</code> if the word was attached to at least one row
	 */
	private boolean attachToRow(SortedItemList otherLine, Token neighbor, int rowNum, Set<Token> collectedCandidates) {
		boolean attached = false;
		for (Iterator iterator1 = otherLine.iterator(); iterator1.hasNext();) {
			Token rowItem = (Token) iterator1.next();
			// Rows without a cell for the previous group are skipped. A word may attach to several
			// rows.
			Token other = ((ItemList) rowItem).itemAt(rowNum - 1);
			if (other == null)
				continue;

			if (GeometryUtils.rangesOverlap(neighbor, rowItem)) {
				attached = true;
				((CellItem) rowItem).addItem(neighbor);
				collectedCandidates.add(rowItem);
			}
		} // for iterator1
		return attached;
	}


	/**
	 * Extracts the table out of a horizontal zone.
	 * 
	 * @param zone
	 *            the zone containing the table
	 * @param isLenient
	 *            when <code>true</code>, tables smaller than the configured
	 *            minimum column or row count are rejected
	 * @return the table, or null if it is rejected
	 */
	TableGrid extractTable(DocumentLineZone zone, boolean isLenient) {
		SortedItemList lines = buildLines(zone);

		TableGrid inputGrid = buildTable(zone, lines);

		// buildTable never returns null, so only this rejection yields null.
		if (isLenient) {
			if (!(inputGrid.getColumnCount() >= evaluate(ConfigKey.MIN_COLUMNS_COUNT)) || !(inputGrid.getRowCount() >= evaluate(ConfigKey.MIN_ROWS_COUNT))) {
				return null;
			}
		}
		return inputGrid;
	}


}
