/*
 * DefaultTableModel that keeps a Layoutable pager alongside its rows. The size and vector
 * constructors create a DefaultLayoutable sized from the row and column counts, and setDataVector
 * rebuilds it. Adding a column calls pager.prepare, appending a row calls release, and inserting a
 * row calls setLevel with the row index. The static flag, zero by default, changes how addColumn
 * and insertRow fill new cells.
 */
package com.privavik.quablo;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class PagedTableModel extends DefaultTableModel {

   protected Layoutable pager;
   /**
    * Shared by every instance; addColumn and insertRow branch on whether it is zero.
    */
   public static int flag = 0;
   private static final String key;

   public PagedTableModel() {
      this(new Vector(), 0);
   }

   public PagedTableModel(int rowCount, int columnCount) {
      Vector columnNames = new Vector(columnCount);
      this.setColumnIdentifiers(columnNames);
      this.dataVector = new Vector();
      setNumRows(rowCount);
      pager = new DefaultLayoutable(rowCount, columnCount);
   }

   public PagedTableModel(Object[] columnNames, int rowCount) {
      this(convertToVector(columnNames), rowCount);
   }

   /**
    * Creates no pager directly; DefaultTableModel's array form of setDataVector passes on to the
    * overridden vector form, which sets the pager.
    */
   public PagedTableModel(Object[][] data, Object[] columnNames) {
      setDataVector(data, columnNames);
   }

   public PagedTableModel(Vector columnNames, int rowCount) {
      this.setColumnIdentifiers(columnNames);
      this.dataVector = new Vector();
      setNumRows(rowCount);
      pager = new DefaultLayoutable(rowCount, columnNames.size());
   }

   public PagedTableModel(Vector data, Vector columnNames) {
      this.setDataVector(data, columnNames);
   }

   @Override
   public void addColumn(Object columnName, Vector columnData) {
      // Reads the static flag once and uses that value for the whole call.
      int negation = flag;

      // A null name is rejected before any column or row changes, with the message built by XOR at
      // class load.
      if (columnName == null) {
         throw new IllegalArgumentException(key);
      }

      this.columnIdentifiers.addElement(columnName);
      int i = 0;
      Enumeration enumeration = this.dataVector.elements();
      // With flag 0, the loop visits every row and appends columnData's element i, or null once
      // columnData runs short. It then calls pager.prepare and fires a structure change. For
      // example, three rows and columnData of size 2 get d0, d1 and null.
      boolean checkNext = negation == 0;

      while (true) {
         Object element;
         if (checkNext) {
            if (enumeration.hasMoreElements()) {
               checkNext = false;
               continue;
            }
            this.pager.prepare();
            this.fireTableStructureChanged();
            if (negation == 0) {
               return;
            }
            element = null;
         } else if (columnData != null && i < columnData.size()) {
            element = columnData.elementAt(i);
            if (negation != 0) {
               element = null;
            }
         } else {
            element = null;
         }

         ((Vector) enumeration.nextElement()).addElement(element);
         i++;
         checkNext = true;
      }
   }

   @Override
   public void addRow(Vector rowData) {
      Vector newRow = null;

      // A null row becomes an empty Vector sized for capacity only. A given row is padded with
      // nulls or cut to the column count, and is stored as is, not copied.
      if (rowData == null) {
         newRow = new Vector(getColumnCount());
      } else {
         rowData.setSize(getColumnCount());
         newRow = rowData;
      }

      dataVector.addElement(newRow);
      // Runs after the row is stored and before listeners are told, so the pager is updated by the
      // time the insert event reaches them.
      this.pager.release();
      // The new row is last, so both event bounds are getRowCount() - 1; after a fifth row is
      // added, that is 4.
      newRowsAdded(new TableModelEvent(this, getRowCount() - 1, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
   }

   public Layoutable getPager() {
      return this.pager;
   }

   @Override
   public void insertRow(int row, Vector rowData) {
      if (rowData == null) {
         rowData = new Vector(getColumnCount());
         if (flag != 0) {
            rowData.setSize(getColumnCount());
         }
      } else {
         rowData.setSize(getColumnCount());
      }

      dataVector.insertElementAt(rowData, row);
      // Gives the pager the insertion index; insertElementAt has already moved the rows at and
      // after it down by one.
      this.pager.setLevel(row);
      newRowsAdded(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
   }

   public void setPager(Layoutable pager) {
      int colCount = getColumnCount();
      int rowCount = getRowCount();

      // Resizes the incoming pager to columns by rows only when either dimension differs: a table
      // of 3 columns and 10 rows given a pager preferring 3 by 8 sets it to 3 by 10.
      if (pager.getPreferredSize().width != colCount
            || pager.getPreferredSize().height != rowCount) {
         pager.setPreferredSize(new Dimension(colCount, rowCount));
      }

      this.pager = pager;
      this.fireTableDataChanged();
   }

   @Override
   public void setDataVector(Vector newData, Vector columnNames) {
      super.setDataVector(newData, columnNames);
      // Replaces any earlier pager with a new one sized rows by columns, so a pager given through
      // setPager is dropped when new data arrives.
      this.pager = new DefaultLayoutable(newData.size(), columnIdentifiers.size());
      // Empty data fires no insert event, since the range 0 to getRowCount() - 1 would be 0 to -1.
      if (!newData.isEmpty()) {
         newRowsAdded(new TableModelEvent(this, 0, getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
      }
   }

   private static char[] toXoredChars(String src) {
      char[] chars = src.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 91;
      }
      return chars;
   }

   private static String decodeString(char[] chars) {
      for (int i = 0, length = chars.length; i < length; i++) {
         chars[i] ^= porcine[i % 5];
      }
      return new String(chars).intern();
   }

   private static final int[] porcine = { 3, 10, 102, 85, 91 };

   static {
      key = decodeString(toXoredChars(""));
   }

}
