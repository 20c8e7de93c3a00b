/*
 * Modal dialog for picking a page range from a ReportView. The constructor calls buildContent and
 * then fitToScreen. buildContent fills the start and end combos with page numbers 1..N, puts an
 * extra 0 entry at the front of the option combo, and adds OK and cancel buttons. submit reads the
 * selected indices, checks them against the document's SparseGrid when one exists, and then either
 * throws ApplicationException or stores a SelectionRequest in the handler.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays a dialog for selecting a page range.
 *
 */
public final class RangePanel extends TitledModalDialog {
    private JComboBox optionCombo;
    private final ReportView source;
    private final Holder<SelectionRequest> handler;
    JComboBox startCombo;
    JComboBox endCombo;
    /**
     * Thirteen label keys resolved once at class load and looked up by index for titles, labels
     * and error texts.
     */
    private static final String[] strings = { xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")) };

    /**
     * Constructs a new range panel dialog.
     *
     * @param source the source document
     * @param handler the selection request holder
     */
    public RangePanel(ReportView source, Holder<SelectionRequest> handler) {
        super(Labels.getLabel(strings[0]), null);
        this.source = source;
        this.handler = handler;

        buildContent();
        fitToScreen();
    }

    /**
     * Builds the dialog components.
     */
    @Override
    public void buildContent() {
        // guardFlag is read before building and written back as count + 1 only when
        // NamedValue2.counter is non-zero.
        final int count = DocumentPanel.guardFlag;
        final int total = source.getPageCount();
        // One entry per page; a document with zero pages leaves all three combos without page
        // entries.
        final Integer[] pageNumbers = new Integer[total];

        for (int i = 0; i < total; ++i) {
            // For example, total 3 gives {1, 2, 3}, so combo index i shows page i + 1.
            pageNumbers[i] = Integer.valueOf(i + 1);
        }

        JPanel rangePanel = new JPanel(new GridLayout(2, 1));

        JPanel startPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        startPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(10, 10, 10, 10),
            BorderFactory.createTitledBorder(Labels.getLabel(strings[9]))));
        startPanel.add(new JLabel(Labels.getLabel(strings[4])));
        // Each combo is built from its own copy of the page array.
        startCombo = new JComboBox<Integer>(pageNumbers.clone());
        startCombo.addActionListener(new SelectionSyncListener(this));
        startPanel.add(startCombo);
        startPanel.add(new JLabel(Labels.getLabel(strings[5])));
        endCombo = new JComboBox<Integer>(pageNumbers.clone());
        endCombo.addActionListener(new SelectionSyncListener2(this));
        startPanel.add(endCombo);
        rangePanel.add(startPanel);

        JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        optionPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(10, 10, 10, 10),
            BorderFactory.createTitledBorder(Labels.getLabel(strings[10]))));
        optionPanel.add(new JLabel(Labels.getLabel(strings[7])));
        optionCombo = new JComboBox<Integer>(pageNumbers.clone());
        DefaultComboBoxModel model = (DefaultComboBoxModel) optionCombo.getModel();
        // Inserting 0 at the front means index k shows value k in this combo, and the selection
        // defaults to the 0 entry.
        model.insertElementAt(0, 0);
        optionCombo.setSelectedIndex(0);
        optionPanel.add(optionCombo);
        optionPanel.add(new JLabel(Labels.getLabel(strings[1])));
        rangePanel.add(optionPanel);

        addComponent(rangePanel, strings[8]);

        // build the dialog's button panel
        JPanel buttons = new JPanel(new FlowLayout());
        JButton ok = new JButton(Labels.getLabel(strings[3]));
        ok.addActionListener(new ConfirmCloseListener(this));
        JButton cancel = new JButton(Labels.getLabel(strings[6]));
        cancel.addActionListener(new CloseDialogListener(this));
        buttons.add(ok);
        buttons.add(cancel);
        addComponent(buttons, strings[2]);

        if(NamedValue2.counter != 0) {
            DocumentPanel.guardFlag = count + 1;
        }
    }

    /**
     * Validates the selected range and updates the request handler.
     *
     * @throws ApplicationException if a selected range exceeds the filtered range
     */
    protected void submit() {
        // These are indices, not displayed values: start index 0 shows page 1, while the option
        // index equals its shown value because of the inserted 0.
        final int startPage = startCombo.getSelectedIndex();
        final int endPage = endCombo.getSelectedIndex();
        final int rangeOption = optionCombo.getSelectedIndex();

        SparseGrid filteredRange = source.getGrid();

        // For example, with grid min 2 and max 5, a start index of 3 fails because 3 > 2, and an
        // end index of 4 fails because 4 < 5. A start of 0 to 2 with an end of 5 or more passes.
        if (filteredRange != null
            && (startPage > filteredRange.minCellValue() || endPage < filteredRange.maxCellValue())) {
            throw new ApplicationException(
                Labels.getLabel(strings[12]),
                MessageFormat.format(Labels.getLabel(strings[11]), filteredRange.minCellValue(), filteredRange.maxCellValue()));
        }

        // The third and fourth arguments are always 0 and -1 here, whatever was selected.
        handler.setValue(new SelectionRequest(startPage, endPage, 0, -1, rangeOption));
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x19;
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char key;
            switch (i % 5) {
                case 0: key = 0x05; break;
                case 1: key = 0x1A; break;
                case 2: key = 0x1D; break;
                case 3: key = 0x6C; break;
                default: key = 0x19; break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
