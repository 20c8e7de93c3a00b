/*
 * Keeps the span grid as spans[row][column] and changes its shape in place by merging, splitting,
 * inserting or appending a row, appending a column and resizing. Each of these leaves every row
 * exactly columnCount cells long. Reads outside the grid return a new {1, 1} and writes outside it
 * are dropped, so getRange and setRange never throw on bad indices.
 */
package com.privavik.quablo;

import java.awt.Dimension;

/**
 * Spans of the cells of a {@link PagedTableModel}: for each cell its row and column span
 * (index {@link #MODE_NONE} and {@link #MODE_FULL}). The first cell of a merged area holds the
 * area's size, the other cells of the area hold the (negative) offsets to that first cell.
 */
public class DefaultLayoutable implements Layoutable, PixelBuffer {

   private int[][][] spans;
   /**
    * Kept apart from spans so that the width survives when there are no rows; for example, a table
    * made with 0 rows and 5 columns still reports width 5.
    */
   private int columnCount;

   public DefaultLayoutable(int rows, int columns) {
      setPreferredSize(new Dimension(columns, rows));
   }

   private static int[] single() {
      return new int[] { 1, 1 };
   }

   private boolean isInside(int row, int column) {
      return row >= 0 && column >= 0 && row < spans.length && column < columnCount;
   }

   @Override
   public int[] getRange(int row, int column) {
      // Out of range, each call returns a new array, so changing it never touches the grid; in
      // range, the stored array itself is returned.
      return isInside(row, column) ? spans[row][column] : single();
   }

   @Override
   public void setRange(int[] data, int row, int column) {
      if (isInside(row, column)) {
         spans[row][column] = data;
      }
   }

   @Override
   public boolean isValid(int row, int column) {
      int[] span = getRange(row, column);
      // Covered cells of a merge hold offsets such as {0, -1} or {-1, -1}, which are zero or less,
      // so only anchors and unmerged cells pass.
      return span[MODE_NONE] >= 1 && span[MODE_FULL] >= 1;
   }

   /**
    * Merges the cells of the given rows and columns into one, unless one of them is outside the
    * table or already merged.
    */
   @Override
   public void copyInto(int[] rows, int[] columns) {
      // Only the first entries are used, as the top-left corner; the lengths give the size. So
      // rows {2, 3} and columns {1, 2, 3} merge a 2-by-3 block at row 2, column 1. An empty array
      // fails on the [0] read.
      int top = rows[0];
      int left = columns[0];
      // This first pass only checks, so a refused merge leaves the grid untouched.
      for (int i = 0; i < rows.length; i++) {
         for (int j = 0; j < columns.length; j++) {
            if (!isInside(top + i, left + j) || spans[top + i][left + j][MODE_NONE] != 1
                  || spans[top + i][left + j][MODE_FULL] != 1) {
               return;
            }
         }
      }
      for (int i = 0; i < rows.length; i++) {
         for (int j = 0; j < columns.length; j++) {
            // The cell one row down and two columns right gets {-1, -2}; the anchor's own {0, 0}
            // is overwritten on the next line.
            spans[top + i][left + j] = new int[] { -i, -j };
         }
      }
      spans[top][left] = new int[] { rows.length, columns.length };
   }

   /**
    * Splits the merged cell starting at the given cell back into single cells.
    */
   @Override
   public void swap(int row, int column) {
      // The loop bounds come from the span at the given cell. On a covered cell the offsets are
      // zero or less, so nothing is reset; only an anchor splits its block.
      int[] span = getRange(row, column);
      for (int i = 0; i < span[MODE_NONE]; i++) {
         for (int j = 0; j < span[MODE_FULL]; j++) {
            spans[row + i][column + j] = single();
         }
      }
   }

   /**
    * Inserts a row of single cells at the given index.
    */
   @Override
   public void setLevel(int row) {
      int[][][] old = spans;
      spans = new int[old.length + 1][][];
      // Rows before the index stay where they are and the rest shift down by one; release passes
      // the row count to append at the end.
      System.arraycopy(old, 0, spans, 0, row);
      System.arraycopy(old, row, spans, row + 1, old.length - row);
      spans[row] = singles(columnCount);
   }

   /**
    * Adds a column of single cells.
    */
   @Override
   public void prepare() {
      for (int i = 0; i < spans.length; i++) {
         int[][] row = new int[spans[i].length + 1][];
         System.arraycopy(spans[i], 0, row, 0, spans[i].length);
         row[spans[i].length] = single();
         spans[i] = row;
      }
      columnCount++;
   }

   /**
    * Adds a row of single cells.
    */
   @Override
   public void release() {
      setLevel(spans.length);
   }

   private static int[][] singles(int columns) {
      int[][] row = new int[columns][];
      for (int j = 0; j < columns; j++) {
         row[j] = single();
      }
      return row;
   }

   /**
    * Returns the column count as width and the row count as height.
    */
   @Override
   public Dimension getPreferredSize() {
      return new Dimension(columnCount, spans.length);
   }

   /**
    * Resizes to the given column count (width) and row count (height), all cells single.
    */
   @Override
   public void setPreferredSize(Dimension dimension) {
      // Drops all merges; for example, Dimension(3, 2) gives 2 rows of 3 single cells.
      columnCount = dimension.width;
      spans = new int[dimension.height][][];
      for (int i = 0; i < spans.length; i++) {
         spans[i] = singles(columnCount);
      }
   }
}
