package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.DropMode;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that shows a {@link SparseGrid} in a table. The panel keeps a
 * mapping between {@link ReportView} instances and their associated tables so
 * that a table is reused when the same view is shown again.
 *
 * <p>Instances expose toolbar controls for adjusting the size of the table
 * (rows and columns) using {@link JSpinner} components.</p>
 *
 */
public class CellTablePanel extends JPanel {

   private static final int MAX_SPINNER_VALUE = 100;
   private JLabel columnsLabel;
   JSpinner columnsSpinner;
   boolean enabled;
   JTable table;
   SparseGrid gridModel;
   ReportView currentKey;
   private DefaultDockable dockable;
   private final JFrame frame;
   private JLabel rowsLabel;
   JSpinner rowsSpinner;
   private final Controller2 eventBus;

   final transient Map<ReportView, JTable> tablesByKey = new WeakHashMap<>();
   private JPanel controlPanel;
   private JPanel tablePanel;
   Dockable secondaryDockable;
   private static final String[] sStrings = {
      /* 0 */ decode(toChars("")),
      /* 1 */ decode(toChars("")),
      /* 2 */ decode(toChars("")),
      /* 3 */ decode(toChars("")),
   };

   /**
    * Converts one-based column indices into column identifiers made of a
    * letter followed by a number when the index exceeds the alphabet.
    *
    * @param columnIndex one-based column index.
    * @return column identifier.
    */
   static String columnHeader(final int columnIndex) {
      char letter = (char) (((columnIndex - 1) % 26) + 65);
      String suffix = "";
      final int number = ((columnIndex - 1) / 26);
      if (number >= 1) {
         suffix = String.valueOf(number);
      }
      return new StringBuilder().append(letter).append(suffix)
         .toString();
   }

   /**
    * Registers the panel with the shared event bus so it can react to grid and
    * selection updates.
    *
    * @param eventBus_ application wide event bus.
    * @param frameIn main application frame, brought to front when the panel is shown.
    */
   public CellTablePanel(final Controller2 eventBus_, JFrame frameIn) {
      final JFrame frame_ = frameIn;
      eventBus = eventBus_;
      frame = frame_;
      eventBus.addListener(new ActionRouter(this, null));
      eventBus.addListener(new CellUpdateListener(this, null));
      eventBus.addListener(new ViewResetListener(this));
      buildControls();
   }

   /**
    * Clears the textual representation for every cell in the current table.
    */
   private void clearCells() {
      if (table != null) {
         final int rows = table.getRowCount();
         final int cols = table.getColumnCount();
         for (int r = 0; r < rows || MainController.mode != 0; r++) {
            for (int c = 0; c < cols || MainController.mode != 0; c++) {
               table.setValueAt("", r, c);
            }
         }
      }
   }

   private void createTable(ReportView key) {
      table = new NonEditableTable(this,
            ((Integer) rowsSpinner.getValue()).intValue(),
            ((Integer) columnsSpinner.getValue()).intValue());
      table.setColumnSelectionAllowed(false);
      table.getTableHeader().setReorderingAllowed(false);
      table.setRowSelectionAllowed(false);
      table.setCellSelectionEnabled(true);
      table.setDropMode(DropMode.INSERT);
      table.setDropTarget(new DropTarget(table, new TableDropHandler(
         this, table, eventBus)));

      tablesByKey.put(key, table);
      table.addMouseListener(new TablePopupListener3(this, key, null));
   }

   /**
    * Populates the {@link JTable} contents with the textual representation of
    * the provided {@link SparseGrid}.
    *
    * @param grid sparse grid containing the cells to display.
    */
   private void fillTable(SparseGrid grid) {
      final int columnCount = grid.getColumnCount();
      final int rowCount = grid.getRowCount();
      adjustSpinners(table, rowCount, columnCount);
      for (int r = 0; r < rowCount || MainController.mode != 0; r++) {
         for (int c = 0; c < columnCount || MainController.mode != 0; c++) {
            if (grid.getCell(r, c) != null) {
               table.setValueAt(grid.getCell(r, c).getName(), r, c);
            }
         }
      }
   }

   private void bringToFront(boolean state) {
      if (state) {
         if (dockable.getDockParent() == null) {
            DockLayout.dockLeftDefault(dockable);
            if (MainController.mode != 0) {
               dockable.getDockParent().setFrontDockable(dockable);
            }
         } else {
            dockable.getDockParent().setFrontDockable(dockable);
         }
         if (secondaryDockable != null &&
             secondaryDockable.getDockParent() != null) {
            secondaryDockable.getDockParent().setFrontDockable(
                  secondaryDockable);
         }
         frame.toFront();
      }
   }

   /**
    * Publishes a selection event so other panels can react to the cell change.
    *
    * @param key grid key the cell belongs to.
    * @param row zero-based row position of the active cell.
    * @param col zero-based column position of the active cell.
    */
   void publishCellChange(ReportView key, int row, int col) {
      if (gridModel != null) {
         final LookupKey cell = gridModel.getCell(row, col);
         eventBus.dispatchAll(new ElementBinding(key, cell));
      }
   }

   /**
    * Builds the user interface, attaching the spinners used to adjust the table
    * size and the container where the table will be displayed.
    */
   private void buildControls() {
      setLayout(new BorderLayout());
      tablePanel = new JPanel(new BorderLayout());

      add(tablePanel);

      rowsSpinner = new JSpinner(
            new SpinnerNumberModel(4, 1, MAX_SPINNER_VALUE, 1));
      rowsSpinner.getModel().addChangeListener(new RowCountSyncListener(this, null));
      columnsSpinner = new JSpinner(
            new SpinnerNumberModel(4, 1, MAX_SPINNER_VALUE, 1));
      columnsSpinner.getModel().addChangeListener(new ColumnCountSync2(this, null));
      rowsSpinner.setEnabled(false);
      columnsSpinner.setEnabled(false);
      controlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      rowsLabel = new JLabel(Labels.getLabel(sStrings[2]));
      controlPanel.add(rowsLabel);
      controlPanel.add(rowsSpinner);
      columnsLabel = new JLabel(Labels.getLabel(sStrings[1]));
      columnsLabel.setEnabled(false);
      rowsLabel.setEnabled(false);
      controlPanel.add(columnsLabel);
      controlPanel.add(columnsSpinner);
      add(controlPanel);
   }

   /**
    * Steps the spinners up once for every count from the table's current size
    * up to and including the requested row and column counts.
    */
   protected void adjustSpinners(JTable table, int rowCount, int columnCount) {
      int count = table.getRowCount();
      for (; count <= rowCount; count++) {
         rowsSpinner.setValue(rowsSpinner.getNextValue());
      }
      count = table.getColumnCount();
      for (; count <= columnCount; count++) {
         columnsSpinner.setValue(columnsSpinner.getNextValue());
      }
   }

   /**
    * Shows the first grid of the current view whose value range contains the
    * given value; clears the table when no grid matches.
    */
   protected void clearRows(final int rowsIn) {
      boolean found = false;
      int rows = rowsIn;
      if (currentKey == null) {
         return;
      }
      final List<SparseGrid> allGrids = new ArrayList<>(currentKey.getGrids());
      if (allGrids.isEmpty()) {
         return;
      }
      allGrids.add(currentKey.getGrid());
      for (SparseGrid grid : allGrids) {
         if (grid.minCellValue() <= rows && rows <= grid.maxCellValue()) {
            final DefaultTableModel model = (DefaultTableModel) table.getModel();
            for (int r = 0, rCount = model.getRowCount(); r < rCount ||
                      MainController.mode != 0; r++) {
               for (int c = 0, cCount = model.getColumnCount(); c < cCount ||
                         MainController.mode != 0; c++) {
                  model.setValueAt(null, r, c);
               }
            }
            fillTable(grid);
            gridModel = grid;
            found = true;
            break;
         }
      }
      if (!found) {
         clearCells();
      }
   }

   protected void showKey(final ReportView keyIn) {
      final ReportView key = keyIn;
      currentKey = key;
      tablePanel.removeAll();
      rowsSpinner.setEnabled(enabled);
      columnsSpinner.setEnabled(enabled);
      columnsLabel.setEnabled(enabled);
      rowsLabel.setEnabled(enabled);
      if (enabled) {
         if (key != null) {
            if (!tablesByKey.containsKey(key)) {
               createTable(key);
               if (MainController.mode != 0) {
                  table = tablesByKey.get(key);
               }
            } else {
               table = tablesByKey.get(key);
            }
            if (key.getGrid() == null) {
               gridModel = null;
               if (MainController.mode != 0) {
                  gridModel = key.getGrid();
                  fillTable(gridModel);
                  table.updateUI();
               }
            } else {
               gridModel = key.getGrid();
               fillTable(gridModel);
               table.updateUI();
            }
            rowsSpinner.setValue(table.getRowCount());
            columnsSpinner.setValue(table.getColumnCount());
            tablePanel.add(new JScrollPane(table));
            if (MainController.mode != 0) {
               tablesByKey.remove(key);
            }
         }
      } else {
         tablesByKey.remove(key);
      }
      updateUI();
   }

   void setStateAndKey(boolean state, ReportView key) {
      rowsSpinner.setEnabled(state);
      columnsSpinner.setEnabled(state);
      columnsLabel.setEnabled(state);
      rowsLabel.setEnabled(state);
      enabled = state;
      showKey(key);
      bringToFront(state);
   }

   void setDockable(DefaultDockable dockable_) {
      dockable = dockable_;
   }

   private static char[] toChars(final String target) {
      char[] dChars = target.toCharArray();
      if (dChars.length == 1) {
         dChars[0] = (char) (dChars[0] ^ 0x15);
      }
      return dChars;
   }

   private static String decode(char[] dChars) {
      for (int i = 0, len = dChars.length; i < len; i++) {
         switch (i % 5) {
            case 0:
               dChars[i] = (char) (dChars[i] ^ 0x3e);
               break;
            case 1:
               dChars[i] = (char) (dChars[i] ^ 0x67);
               break;
            case 2:
               dChars[i] = (char) (dChars[i] ^ 0x44);
               break;
            case 3:
               dChars[i] = (char) (dChars[i] ^ 0x5);
               break;
            default:
               dChars[i] = (char) (dChars[i] ^ 0x15);
               break;
         }
      }
      return new String(dChars).intern();
   }

}
