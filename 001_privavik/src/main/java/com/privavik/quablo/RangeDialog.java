/*
 * Modal dialog that edits a ValueRule and a SelectionTarget handed in through Holder objects. The
 * constructor stores its inputs and runs buildContent, which prefills combos, spinners and an
 * editable cell grid from the held rule, building the grid through createTable and
 * configureColumns. Listener objects created there receive the dialog itself and reach back
 * through its package-visible methods. confirm commits any open cell edit, then validateAndSave
 * builds a fresh rule from the controls and writes both holders. After that the result holder is
 * set to true and the dialog closes.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXHyperlink;

public class RangeDialog extends TitledModalDialog {

    public static boolean flag;

    /**
     * Spreadsheet-like column header: A..Z for the first 26 columns, then the
     * letter followed by the cycle number.
     */
    static String columnName(int index) {
        // Index must be at least 1, since view column 0 is the row-label column. Examples: 1 gives
        // A and 26 gives Z. 27 gives (26 % 26) + 65, which is A, with cycle 1, so A1. 53 gives A2.
        int letterCode = (index - 1) % 26 + 65;
        char letter = (char) letterCode;

        String suffix = "";
        int cycle = (index - 1) / 26;
        if (cycle >= 1) {
            suffix = String.valueOf(cycle);
        }

        return new StringBuilder(String.valueOf(letter)).append(suffix).toString();
    }

    /**
     * Holds the grid built by the latest createTable call. resetToDefaults replaces it, and
     * confirm, showCellMenu and validateAndSave read this field.
     */
    private JTable table;

    private final EditorView editorView;
    private final ExportMode context;
    private JCheckBox optionCheckBox;
    JTextField intervalField;

    private UnboundedComboBox rowBoundCombo;
    private JSpinner rowBoundSpinner;
    private UnboundedComboBox columnBoundCombo;
    private JSpinner columnBoundSpinner;
    JLabel intervalUnitLabel;
    private JSpinner gridColumnsSpinner;
    private JSpinner gridRowsSpinner;
    private JScrollPane scrollPane;
    JComboBox rangeTypeCombo;

    /**
     * Stored into the rule only when the range type is CURRENT.
     */
    private final int currentIndex;
    private static final String helpUrl = Labels.getLabel(decode(""));
    /**
     * When true and an editor view exists, the grid size comes from the editor view instead of the
     * grid size spinners, which are then disabled.
     */
    private final boolean hasSidePortraitSelection;
    /**
     * settings and target are read to prefill the dialog and overwritten by validateAndSave.
     * resetToDefaults also clears the held rule's cells and indices in place.
     */
    private final Holder<ValueRule> settings;
    private final Holder<SelectionTarget> target;
    private JComboBox sourceCombo;
    /**
     * Set to true by confirm, and only after validateAndSave returns true.
     */
    final Holder<Boolean> resultCallback;

    public RangeDialog(Holder<ValueRule> settings, Holder<SelectionTarget> target, Holder<Boolean> resultCallback, ExportMode context, EditorView editorView, boolean hasSidePortraitSelection, int currentIndex) {
        super(Labels.getLabel(labels[1]), null);
        // Every field must be assigned before buildContent, which reads the holders, editorView
        // and hasSidePortraitSelection. fitToScreen comes last so it sizes the finished layout.
        this.settings = settings;
        this.target = target;
        this.resultCallback = resultCallback;
        this.context = context;
        this.editorView = editorView;
        this.hasSidePortraitSelection = hasSidePortraitSelection;
        this.currentIndex = currentIndex;
        buildContent();
        fitToScreen();
    }

    @Override
    public void buildContent() {
        final boolean flagSet = flag;

        addWindowListener(new WindowCloseHandler2(this));


        // A null rule means nothing is saved yet, so each control below keeps its default.
        ValueRule rule = settings.getValue();
        JPanel panel = new JPanel(new GridBagLayout());
        // One constraints object is reused by moving gridx and gridy between adds. GridBagLayout
        // copies the constraints on each add, so later changes never move earlier components.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.HORIZONTAL;

        JLabel rangeLabel = new JLabel(context + " " + Labels.getLabel(labels[16]));

        panel.add(rangeLabel, constraints);
        constraints.gridx++;
        optionCheckBox = new JCheckBox(Labels.getLabel(labels[10]));

        if (rule != null) {
            optionCheckBox.setSelected(rule.isNegated());
        }

        sourceCombo = new JComboBox<>(SelectionTarget.values());

        // A held target overrides the default CURRENT_DOCUMENT choice.
        if (target.getValue() != null) {
            sourceCombo.setSelectedItem(target.getValue());
            if (flagSet) {
                NamedValue2.counter++;
                sourceCombo.setSelectedItem(SelectionTarget.CURRENT_DOCUMENT);
            }
        } else {
            sourceCombo.setSelectedItem(SelectionTarget.CURRENT_DOCUMENT);
        }

        panel.add(sourceCombo, constraints);
        constraints.gridx++;

        panel.add(new JLabel(" " + Labels.getLabel(labels[6])), constraints);

        constraints.gridx = 0;
        constraints.gridy++;

        rangeTypeCombo = new JComboBox<>(IndexMode.values());

        // ALL is the default, and a saved parity replaces it.
        rangeTypeCombo.setSelectedItem(IndexMode.ALL);

        if (rule != null) {
            rangeTypeCombo.setSelectedItem(rule.getParity());
        }
        rangeTypeCombo.addActionListener(new IntervalToggleListener2(this));
        panel.add(rangeTypeCombo, constraints);

        intervalField = new JTextField();
        // The interval box starts editable only when the saved parity is INTERVAL. validateAndSave
        // likewise reads its text only in that mode.
        if (rule != null && rule.getParity() == IndexMode.INTERVAL) {
            intervalField.setText(rule.getText());
            intervalField.setEnabled(true);
            if (flagSet) {
                intervalField.setEnabled(false);
            }
        } else {
            intervalField.setEnabled(false);
        }

        constraints.gridx++;
        panel.add(intervalField, constraints);
        constraints.gridx++;
        intervalUnitLabel = new JLabel(Labels.getLabel(labels[15]));
        panel.add(intervalUnitLabel, constraints);

        constraints.gridy++;
        constraints.gridx = 0;
        intervalUnitLabel.setEnabled(false);

        JLabel answerLabel = new JLabel(Labels.getLabel(labels[8]));
        panel.add(answerLabel, constraints);
        constraints.gridy++;

        // The row bound defaults to 2, with range 1 to Integer.MAX_VALUE and step 1. It starts
        // enabled only for a saved rule whose row mode is not UNBOUNDED.
        rowBoundSpinner = new JSpinner(new SpinnerNumberModel(2, 1, Integer.MAX_VALUE, 1));

        if (rule != null) {
            rowBoundSpinner.setValue(rule.getRowValue());
            rowBoundSpinner.setEnabled(rule.getRowMode() != CountMode.UNBOUNDED);
            if (flagSet) {
                rowBoundSpinner.setEnabled(false);
            }
        } else {
            rowBoundSpinner.setEnabled(false);
        }

        // The spinner must exist before this combo, which is given it.
        rowBoundCombo = new UnboundedComboBox(this, rowBoundSpinner);
        if (rule != null) {
            rowBoundCombo.setSelectedItem(rule.getRowMode());
        }

        panel.add(rowBoundCombo, constraints);
        constraints.gridx++;
        panel.add(rowBoundSpinner, constraints);

        constraints.gridx++;

        panel.add(new JLabel(" " + Labels.getLabel(labels[4])), constraints);

        JXHyperlink answerShowDialogHyperLink = new JXHyperlink(new ItemAction(this, helpUrl));
        constraints.gridx++;

        panel.add(answerShowDialogHyperLink, constraints);

        constraints.gridy++;
        constraints.gridx = 0;

        // The column bound mirrors the row bound, using the rule's column value and column mode.
        columnBoundSpinner = new JSpinner(new SpinnerNumberModel(2, 1, Integer.MAX_VALUE, 1));

        if (rule != null) {
            columnBoundSpinner.setValue(rule.getColValue());
            columnBoundSpinner.setEnabled(rule.getColMode() != CountMode.UNBOUNDED);
            if (flagSet) {
                columnBoundSpinner.setEnabled(false);
            }
        } else {
            columnBoundSpinner.setEnabled(false);
        }

        columnBoundCombo = new UnboundedComboBox(this, columnBoundSpinner);
        if (rule != null) {
            columnBoundCombo.setSelectedItem(rule.getColMode());
        }
        panel.add(columnBoundCombo, constraints);

        constraints.gridx++;
        panel.add(columnBoundSpinner, constraints);

        constraints.gridx++;

        panel.add(new JLabel(" " + Labels.getLabel(labels[18])), constraints);

        JXHyperlink columnShowDialogHyperLink = new JXHyperlink(new InvokeAction(this, helpUrl));
        constraints.gridx++;

        panel.add(columnShowDialogHyperLink, constraints);

        constraints.gridy++;
        constraints.gridx = 0;
        // Without an editor view there are no counts to read, so both hyperlinks are disabled.
        if (editorView == null) {
            answerShowDialogHyperLink.setEnabled(false);
            columnShowDialogHyperLink.setEnabled(false);
        }

        // the grid holds at least the cells saved before
        int rows = 8;
        int columns = 4;
        if (rule != null) {
            // Example: a saved cell at row 11, column 5 raises the grid to 12 rows and 6 columns.
            // With no rule or no cells it stays 8 by 4, the spinners' minimums.
            for (CellKey key : rule.getCells().keySet()) {
                rows = Math.max(rows, key.getRow() + 1);
                columns = Math.max(columns, key.getColumn() + 1);
            }
        }
        // createTable reads these spinners, so they must be built before the table. Rows range
        // from 8 to 100 and columns from 4 to 100.
        gridRowsSpinner = new JSpinner(new SpinnerNumberModel(rows, 8, 100, 1));
        gridRowsSpinner.getModel().addChangeListener(new SpinnerRowSync(this, gridRowsSpinner));

        gridColumnsSpinner = new JSpinner(new SpinnerNumberModel(columns, 4, 100, 1));
        gridColumnsSpinner.getModel().addChangeListener(new ColumnCountSync(this, gridColumnsSpinner));

        JPanel imageSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JLabel gridColumnLabel = new JLabel(Labels.getLabel(labels[18]));
        imageSelectionPanel.add(gridColumnLabel);
        imageSelectionPanel.add(gridRowsSpinner);
        JLabel gridRowLabel = new JLabel(labels[14] + Labels.getLabel(labels[4]));
        imageSelectionPanel.add(gridRowLabel);
        imageSelectionPanel.add(gridColumnsSpinner);
        JLabel gridGridLabel = new JLabel(labels[14] + Labels.getLabel(labels[7]));
        imageSelectionPanel.add(gridGridLabel);
        // When the grid mirrors the editor view its size can't be chosen here, so the size
        // spinners and their labels are disabled.
        gridColumnsSpinner.setEnabled(!hasSidePortraitSelection);
        gridRowsSpinner.setEnabled(!hasSidePortraitSelection);
        gridColumnLabel.setEnabled(!hasSidePortraitSelection);
        gridRowLabel.setEnabled(!hasSidePortraitSelection);
        gridGridLabel.setEnabled(!hasSidePortraitSelection);

        JTable dataTable = createTable();

        // The grid panel spans the four columns used by the bound rows above: combo, spinner,
        // label and link.
        constraints.gridwidth = 4;

        scrollPane = new JScrollPane(dataTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        JPanel gridPanel = new JPanel(new BorderLayout());
        gridPanel.setPreferredSize(new Dimension(410, 210));
        gridPanel.add(imageSelectionPanel, labels[13].isEmpty() ? null : labels[13]);
        gridPanel.add(scrollPane, labels[0].isEmpty() ? null : labels[0]);
        JLabel statusLabel = new JLabel(Labels.getLabel(labels[9]));
        statusLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 5, 0));
        gridPanel.add(statusLabel, labels[5].isEmpty() ? null : labels[5]);

        // The larger weight gives the grid panel most of any extra width.
        constraints.weightx = 5.0;
        panel.add(gridPanel, constraints);

        constraints.gridy++;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        panel.add(optionCheckBox, constraints);

        constraints.gridy++;
        JButton cancelButton = new JButton(Labels.getLabel(labels[17]));
        cancelButton.addActionListener(new CancelDialogListener(this));
        JButton okButton = new JButton(Labels.getLabel(labels[12]));
        okButton.addActionListener(new RunActionListener3(this));

        JButton resetButton = new JButton(Labels.getLabel(labels[11]));
        // The reset listener gets gridPanel because resetToDefaults swaps the scroll pane inside
        // it.
        resetButton.addActionListener(new RefreshListener6(this, gridPanel));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(resetButton);

        constraints.anchor = GridBagConstraints.CENTER;
        panel.add(buttonPanel, constraints);

        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

        add(panel);

        // Set only after the panel is added, since getRootPane is null until the button sits in
        // the dialog. Pressing Enter then activates OK.
        okButton.getRootPane().setDefaultButton(okButton);

    }

    private JTable createTable() {
        final boolean flagSet = flag;


        int columns, extraRows;
        // With a side portrait selection, columns come from editorView.getRows() and rows from
        // getSelectionCount(). Otherwise both come from the grid spinners. Both branches add one
        // column for row labels, so 4 grid columns give 5 table columns.
        if (hasSidePortraitSelection && editorView != null) {
            columns = editorView.getRows() + 1;
            extraRows = editorView.getSelectionCount();
            if (flagSet) {
                extraRows = (int) gridRowsSpinner.getValue();
                columns = (int) gridColumnsSpinner.getValue() + 1;
            }
        } else {
            extraRows = (int) gridRowsSpinner.getValue();
            columns = (int) gridColumnsSpinner.getValue() + 1;
        }

        String[] columnNames = new String[columns];
        // Column 0 shows row numbers, so its header is blank and data headers start at A.
        columnNames[0] = " ";
        for (int i = 1; !flagSet && i < columns; i++) {
            columnNames[i] = columnName(i);
        }

        if (!flagSet) {
            String[][] rowData = new String[extraRows][columns];
            for (int i = 0; !flagSet && i < rowData.length; i++) {
                // Row labels are 1-based, so table row 0 shows 1.
                rowData[i][0] = Integer.toString(i + 1);
            }
            if (!flagSet && settings.getValue() != null) {
                for (Iterator<Map.Entry<CellKey, String>> it = settings.getValue().getCells().entrySet().iterator(); !flagSet && it.hasNext(); ) {
                    Map.Entry<CellKey, String> entry = (Map.Entry) it.next();
                    // Saved keys use grid coordinates, and the +1 skips the label column. Example:
                    // key row 0, column 0 lands in rowData[0][1], shown as cell A1.
                    rowData[(entry.getKey()).getRow()][(entry.getKey()).getColumn() + 1] = entry.getValue();
                }
            }
            DefaultTableModel tableModel = new DefaultTableModel(rowData, columnNames);
            table = new EditableColumnTable(this, tableModel);
            // With auto-resize off, the 100 px widths from configureColumns are kept and the
            // scroll pane scrolls sideways instead of squeezing columns.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setColumnSelectionAllowed(false);
            table.getTableHeader().setReorderingAllowed(false);
            table.getColumnModel().getColumn(0).setCellRenderer(new LabelCellRenderer(this));
            // Single-interval cell selection keeps the selection one rectangular block for the
            // popup actions.
            table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            table.setCellSelectionEnabled(true);

            // configureColumns reads the table field, so table must be assigned first.
            configureColumns();

            table.addMouseListener(new TablePopupListener2(this, columns, extraRows, tableModel));

            return table;
        }

        return null;

    }

    void resetToDefaults(JPanel tableContainer) {
        // Returns the controls to fixed values: current document, unbounded counts with value 2,
        // range ALL, an empty interval and a 4 by 8 grid.
        sourceCombo.setSelectedItem(SelectionTarget.CURRENT_DOCUMENT);
        rowBoundCombo.setSelectedItem(CountMode.UNBOUNDED);
        columnBoundCombo.setSelectedItem(CountMode.UNBOUNDED);
        rowBoundSpinner.setValue(2);
        columnBoundSpinner.setValue(2);
        rangeTypeCombo.setSelectedItem(IndexMode.ALL);
        intervalField.setText("");

        // The table is rebuilt rather than cleared, so the old scroll pane is removed and a new
        // one is added below.
        tableContainer.remove(scrollPane);

        gridColumnsSpinner.setValue(4);
        gridRowsSpinner.setValue(8);
        // Cells are cleared on the held rule before createTable runs. Otherwise createTable would
        // copy them back into the fresh grid.
        if (settings.getValue() != null) {
            settings.getValue().clearCells();
            settings.getValue().clearIndices();

        }
        scrollPane = new JScrollPane(createTable());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        tableContainer.add(scrollPane, labels[0].isEmpty() ? null : labels[0]);
        // Refreshes the container so the swapped-in scroll pane is laid out and shown.
        tableContainer.updateUI();
    }

    final void applyRowSelection() {
        int rowCount = editorView.getRows();
        // A row count of -1 from the editor view makes the user see a warning.
        if (rowCount == -1) {

            UiHelper.showMessageWithTitle(Labels.getLabel(labels[19]), Labels.getLabel(labels[3]),
                    JOptionPane.WARNING_MESSAGE);
            if (!flag) {
                return;
            }

        }
        // When the mode was UNBOUNDED, the copied count is paired with EXACTLY. Any other chosen
        // mode is kept.
        if (rowBoundCombo.getSelectedItem() == CountMode.UNBOUNDED) {
            rowBoundCombo.setSelectedItem(CountMode.EXACTLY);
        }
        rowBoundSpinner.setValue(rowCount);
    }

    final void applyColumnSelection() {
        // Same steps as applyRowSelection, but the count comes from the editor view's selection
        // count and goes to the column bound.
        int columnCount = editorView.getSelectionCount();
        if (columnCount == -1) {
            UiHelper.showMessageWithTitle(Labels.getLabel(labels[2]), Labels.getLabel(labels[3]),
                    JOptionPane.WARNING_MESSAGE);
            if (!flag) {
                return;
            }

        }
        if (columnBoundCombo.getSelectedItem() == CountMode.UNBOUNDED) {
            columnBoundCombo.setSelectedItem(CountMode.EXACTLY);
        }
        columnBoundSpinner.setValue(columnCount);
    }

    final void confirm() {
        // Stopping an active edit first commits the typed text into the model. Otherwise
        // validateAndSave would miss the last cell being edited.
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
        if (validateAndSave()) {
            resultCallback.setValue(true);
            dispose();
        }
    }

    final void showCellMenu(int columns, int extraRows, DefaultTableModel m, MouseEvent e) {
        // Subtracting 1 from the view column gives the grid column, so the label column gives -1.
        // Example: a click on column B, view column 2, gives 1.
        int columnStoredValue = table.columnAtPoint(e.getPoint()) - 1;
        int column = columnStoredValue;
        int rowStoredValue = table.rowAtPoint(e.getPoint());
        int row = rowStoredValue;

        int logicalX = column + 1;
        // A right-click outside the current selection reselects just the clicked cell, so the menu
        // acts on it. A click inside the selection keeps the block.
        if (!table.isCellSelected(row, logicalX)) {
            table.setColumnSelectionInterval(logicalX, logicalX);
            table.setRowSelectionInterval(rowStoredValue, row);
        }

        JPopupMenu menu = new JPopupMenu();

        // Copy is offered only with an editor view and a click inside the given bounds. The label
        // column fails column >= 0.
        boolean
                insideReportGrid = editorView != null && (column >= 0 && column < columns)
                && (row < extraRows);

        if (insideReportGrid) {
            menu.add(new CopyCellsAction(m, this));
        }

        // Clearing is offered for every click, inside the grid bounds or not.
        menu.add(new ClearSelectedCellsAction(m, this));

        menu.show(table, e.getX(), e.getY());
    }

    protected boolean validateAndSave() {
        final boolean flagSet = flag;


        // A new rule is built from the controls instead of editing the held one, so the held rule
        // is replaced in full.
        ValueRule rule = new ValueRule();
        SpinnerModel integerBlockModel = rowBoundSpinner.getModel();
        int rowBoundValue = (int) integerBlockModel.getValue();
        rule.setRowValue(rowBoundValue);

        integerBlockModel = columnBoundSpinner.getModel();
        int columnBoundValue = (int) integerBlockModel.getValue();
        rule.setColValue(columnBoundValue);

        rule.setRowMode((CountMode) rowBoundCombo.getSelectedItem());
        rule.setColMode((CountMode) columnBoundCombo.getSelectedItem());
        IndexMode parityMode = (IndexMode) rangeTypeCombo.getSelectedItem();
        rule.setParity(parityMode);

        // Interval text is stored trimmed and only in INTERVAL mode. Other modes leave it unset.
        if (parityMode == IndexMode.INTERVAL) {
            String intervalText = intervalField.getText().trim();
            rule.setText(intervalText);
        }

        // CURRENT records the index given to the constructor.
        if (parityMode == IndexMode.CURRENT) {
            rule.addIndex(currentIndex);
        }
        rule.setNegated(optionCheckBox.getModel().isSelected());

        boolean successful = true;
        int rows = table.getRowCount();
        int cols = table.getColumnCount();
        // Column 0 is skipped because it holds row labels, and col - 1 undoes createTable's +1.
        // Cells holding only whitespace are dropped, while kept values are stored untrimmed.
        for (int row = 0; !flagSet && row < rows; row++) {
            for (int col = 1; !flagSet && col < cols; col++) {
                Object cellValue = table.getValueAt(row, col);
                if (cellValue != null && !cellValue.toString().trim().isEmpty()) {
                    rule.putValue(row, col - 1, cellValue.toString());
                }
            }

        }

        // Both holders are written here, and confirm then sets the result holder.
        settings.setValue(rule);
        target.setValue((SelectionTarget) sourceCombo.getSelectedItem());
        if (!flagSet) {
            if (NamedValue2.counter != 0) {
                flag = !flagSet;
            }
        }

        return successful;
    }

    /**
     * Returns the table from the latest createTable, which changes after a reset.
     */
    JTable getTable() {
        return table;
    }

    EditorView getSelection() {
        return editorView;
    }

    void configureColumns() {
        final boolean flagSet = flag;


        TableColumnModel columnModel = table.getColumnModel();
        // The row-label column is fixed at 35 px.
        columnModel.getColumn(0).setMaxWidth(35);
        columnModel.getColumn(0).setMinWidth(35);


        int columnCount = columnModel.getColumnCount();
        for (int i = 1; !flagSet && i < columnCount; i++) {
            // Each data column gets at least 100 px and prefers 100 px.
            columnModel.getColumn(i).setMinWidth(100);
            columnModel.getColumn(i).setPreferredWidth(100);
        }

        // Example: 5 columns, the label column plus A to D, give a viewport width of 5 * 100 - 50
        // = 450 px. The height follows the table.
        table.setPreferredScrollableViewportSize(new Dimension(columnCount * 100 - 50, table.getPreferredSize().height));
        // Inside createTable the table has no parent yet, so this resize only happens on later
        // calls, once the table sits in a scroll pane's viewport.
        if (!flagSet && table.getParent() != null) {
            ((JViewport) table.getParent()).setSize(table.getPreferredScrollableViewportSize());
            ((JViewport) table.getParent()).updateUI();
        }

    }

    private static String unmask(char[] chars) {
        int index;
        int length;
        for (index = 0, length = chars.length; length > index; index++) {
            chars[index] = ((char) ((int) chars[index] ^ (int) (index % 5 == 0 ? 'o'
                    : (index % 5 == 1 ? 22 : (index % 5 == 2 ? 27 : (index % 5 == 3 ? ';' : 51))))));
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 51);
        }
        return chars;
    }

    private static String decode(String text) {
        char[] chars = prepare(text);
        return unmask(chars);
    }

    private static final String[]
            labels = {
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(
            ""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode(""),
            decode(""), decode("")};

}
