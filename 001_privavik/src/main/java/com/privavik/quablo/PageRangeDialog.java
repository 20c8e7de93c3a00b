/*
 * Lets the user pick two page ranges, each with a start and an end page, plus one further
 * page-number option, and stores the choice in a Holder as a SelectionRequest. buildContent fills
 * five combo boxes with the page numbers 1..n and gives listeners a reference to this dialog.
 * applySelection reads the selected indices, checks the first range against the document's
 * SparseGrid bounds, and then either throws ApplicationException or sets the holder's value.
 * Visible texts come from the strings table through Labels.getLabel.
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

public final class PageRangeDialog extends TitledModalDialog
{
    JComboBox rightStartBox;
    JComboBox rightEndBox;
    private JComboBox optionBox;
    private final ReportView document;
    /**
     * Gets a value only when applySelection's bound check passes.
     */
    private final Holder<SelectionRequest> resultSink;
    JComboBox leftStartBox;
    JComboBox leftEndBox;
    private static final String[] strings = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

    public PageRangeDialog(ReportView document, Holder<SelectionRequest> resultSink)
    {
        // The content is built before fitToScreen is called.
        super(Labels.getLabel(strings[0]), null);
        this.document = document;
        this.resultSink = resultSink;
        buildContent();
        fitToScreen();
    }

    @Override
    public void buildContent()
    {
        final int mask = DocumentPanel.guardFlag;
        final int totalPages = document.getPageCount();
        // options[i] holds i + 1, so three pages give 1, 2, 3 and selected index i means page i +
        // 1; zero pages give an empty array.
        final Integer[] options = new Integer[totalPages];
        if(mask!=0) 
            ++NamedValue2.counter;
        for(int i = 0; i < totalPages; ++i)
        {
            options[i] = i + 1;
        }
        if(mask!=0) 
            return;
        final JPanel panel = new JPanel(new GridLayout(2, 1));
        final JPanel startRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
        startRow.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), BorderFactory.createTitledBorder(Labels.getLabel(strings[3]))));
        startRow.add(new JLabel(Labels.getLabel(strings[12])));
        // The first row holds a label, the start box, a label and the end box; the start and end
        // boxes keep the JComboBox default of the first item.
        leftStartBox = new JComboBox(options.clone());
        leftStartBox.addActionListener(new SelectionSyncListener3(this));
        startRow.add(leftStartBox);
        startRow.add(new JLabel(Labels.getLabel(strings[8])));
        leftEndBox = new JComboBox(options.clone());
        leftEndBox.addActionListener(new SelectionSyncListener4(this));
        startRow.add(leftEndBox);
        panel.add(startRow);
        final JPanel endRow = new JPanel(new FlowLayout(FlowLayout.LEADING));
        endRow.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), BorderFactory.createTitledBorder(Labels.getLabel(strings[10]))));
        endRow.add(new JLabel(Labels.getLabel(strings[4])));
        rightStartBox = new JComboBox(options.clone());
        // The second range starts on page 2 when there is more than one page.
        if(totalPages>1) 
            rightStartBox.setSelectedIndex(1);
        rightStartBox.addActionListener(new RangeSyncListener(this));
        endRow.add(rightStartBox);
        endRow.add(new JLabel(Labels.getLabel(strings[9])));
        rightEndBox = new JComboBox(options.clone());
        // The second range ends on the last page; with zero pages the index is -1, which leaves
        // the box with no selection.
        rightEndBox.setSelectedIndex(totalPages - 1);
        rightEndBox.addActionListener(new IndexSyncListener(this));
        endRow.add(rightEndBox);
        endRow.add(new JLabel(Labels.getLabel(strings[5])));
        optionBox = new JComboBox(options.clone());
        final DefaultComboBoxModel model = (DefaultComboBoxModel) optionBox.getModel();
        // A 0 is inserted at the front and selected, so four pages give 0, 1, 2, 3, 4 and here the
        // index equals the value shown, unlike the four range boxes.
        model.insertElementAt(0, 0);
        optionBox.setSelectedIndex(0);
        endRow.add(optionBox);
        endRow.add(new JLabel(Labels.getLabel(strings[14])));
        panel.add(endRow);
        this.addComponent(panel, strings[7]);
        final JPanel buttonRow = new JPanel(new FlowLayout());
        final JButton applyButton = new JButton(Labels.getLabel(strings[13]));
        applyButton.addActionListener(new DialogCloseListener7(this));
        final JButton cancelButton = new JButton(Labels.getLabel(strings[6]));
        cancelButton.addActionListener(new CloseDialogAction(this));
        buttonRow.add(applyButton);
        buttonRow.add(cancelButton);
        this.addComponent(buttonRow, strings[11]);
    }

    protected void applySelection()
    {
        // These are indices, not page numbers: page = index + 1 for the four range boxes.
        int leftStart = leftStartBox.getSelectedIndex();
        int leftEnd = leftEndBox.getSelectedIndex();
        int rightStart = rightStartBox.getSelectedIndex();
        int rightEnd = rightEndBox.getSelectedIndex();
        int option = optionBox.getSelectedIndex();
        SparseGrid mapper = document.getGrid();
        // With a grid present, the first range must cover its cell values, compared as indices:
        // min 2 and max 5 need leftStart <= 2 and leftEnd >= 5. Without a grid the check is
        // skipped.
        if(mapper!=null&&(leftStart>mapper.minCellValue()||leftEnd<mapper.maxCellValue()))
        {
            // The detail message is formatted with the grid's minimum and maximum cell values.
            throw new ApplicationException(Labels.getLabel(strings[1]), MessageFormat.format(Labels.getLabel(strings[2]), mapper.minCellValue(), mapper.maxCellValue()));
        }
        else
        {
            resultSink.setValue(new SelectionRequest(leftStart, leftEnd, rightStart, rightEnd, option));
        }
    }

    // XOR-decodes a string constant
    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input is XORed with 0x47 here, then again by position in xorDecode.
        if(chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x47);
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        // The XOR key is chosen by index modulo 5, and the decoded text is interned.
        for(int i = 0, k = chars.length; i < k; i++)
        {
            switch(i % 5)
            {
                case 1:
                    chars[i] = (char) (chars[i] ^ 0x5b);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 0x28);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 0x28);
                    break;
                case 4:
                    chars[i] = (char) (chars[i] ^ 0x47);
                    break;
                case 0:
                    chars[i] = (char) (chars[i] ^ 0x61);
                    break;
                default:
            }
        }
        return new String(chars).intern();
    }
}
