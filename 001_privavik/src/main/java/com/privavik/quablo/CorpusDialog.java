/*
 * Modal dialog in which the user picks a PageSelection mode next to a text field and a status
 * label, then either starts work or cancels. The caller passes a selection holder, a name holder,
 * a first and a last index, and a Controller, all kept in fields. buildContent creates the widgets
 * and hands the dialog to its listeners: CloseDialogListener2 sets the selection holder to an
 * empty list, and StartWorkerListener handles Start. Every visible text is a Labels lookup on keys
 * built when the class loads.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CorpusDialog extends TitledModalDialog {

    /**
     * Receives the chosen page indexes; cancelling sets it to an empty list.
     */
    final Holder<Collection<Integer>> selectionSink;

    final int firstIndex;

    final int lastIndex;

    private final Controller context;

    final Holder<String> nameSink;

    /**
     * This field, modeCombo and statusLabel are assigned only in buildContent, so they are null
     * until it runs.
     */
    JTextField inputField;

    JComboBox modeCombo;

    JLabel statusLabel;

	private static final long serialVersionUID = 1L;

    public CorpusDialog(
        Holder<Collection<Integer>> selectionSink, int firstValue,
        int lastValue, Controller ctx, Holder<String> nameSink) {

        // The static strings array is initialised before any constructor runs, so indexes 0 and 1
        // are ready here.
        super(Labels.getLabel(strings[0]), Labels.getLabel(strings[1]));

        this.selectionSink = selectionSink;

        this.firstIndex = firstValue;

        this.lastIndex = lastValue;

        this.context = ctx;

        this.nameSink = nameSink;

    }

    @Override
    public void buildContent() {

        // Snapshot of the shared counter taken before building. It is incremented at the end only
        // when it was already non-zero, so a zero counter stays zero.
        int counter = NamedValue2.counter;
    	
        JPanel firstPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        modeCombo = new JComboBox(PageSelection.values());

        // The listener is added after this call, so preselecting CURRENT does not fire
        // IntervalToggleListener.
        modeCombo.setSelectedItem(PageSelection.CURRENT);

        modeCombo.addActionListener(new IntervalToggleListener(this));

        firstPanel.add(modeCombo);

        inputField = new JTextField(30);

        // Created disabled, like statusLabel below.
        inputField.setEnabled(false);

        firstPanel.add(inputField);

        statusLabel = new JLabel(Labels.getLabel(strings[3]));

        firstPanel.add(statusLabel);

        statusLabel.setEnabled(false);

        // strings[6] and strings[4] are passed to addComponent directly, not through Labels like
        // the visible texts.
        addComponent(firstPanel, strings[6]);
        

        JButton cancelButton = new JButton(Labels.getLabel(strings[5]));
        cancelButton.addActionListener(new CloseDialogListener2(this));

        JButton startButton = new JButton(Labels.getLabel(strings[2]));
        startButton.addActionListener(new StartWorkerListener(this));

        JPanel secondPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        secondPanel.add(startButton);
        secondPanel.add(cancelButton);

        addComponent(secondPanel, strings[4]);

        // Runs after both panels are added, so the sizing covers all content.
        fitToScreen();
        if (counter != 0) {
            NamedValue2.counter++;
        }
    }

    
    /**
     * Seven entries built at class load by toXorChars and then xorDecode. They are used as
     * follows: 0 and 1 for the title and header, 2 for start, 3 for status, 4 and 6 for
     * addComponent, 5 for cancel.
     */
    private static final String[] strings = {
    		
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars("")), 
    		xorDecode(toXorChars(""))};

  	/**
  	 * A one-character input is XORed with 79 here and then again with the position-0 key in
  	 * xorDecode.
  	 */
  	private static char[] toXorChars(String data) {
  		char[] chars = data.toCharArray();
  		if (chars.length == 1) {
  			chars[0] ^= 79;
  		}
  		return chars;
  	}

  	/**
  	 * Key by index mod 5 is 97, 83, 79, 102, then 79; for example, index 7 gives 7 mod 5 = 2,
  	 * which uses 79. The result is interned.
  	 */
  	private static String xorDecode(final char[] b) {
  		int i = 0;
  		int len = b.length;
  		while (i < len) {
  			char key;
  			switch (i % 5) {
  			case 0:
  				key = 97;
  				break;
  			case 1:
  				key = 83;
  				break;
  			case 2:
  				key = 79;
  				break;
  			case 3:
  				key = 102;
  				break;
  			default:
  				key = 79;
  				break;
  			}

  			b[i] ^= key;

  			++i;
  		}
  		return new String(b).intern();
  	}
}
