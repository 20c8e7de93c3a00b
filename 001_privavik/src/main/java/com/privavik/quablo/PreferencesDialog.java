/*
 * Modal dialog for the given Preferences node. It shows a checkbox whose state is handled only
 * when the window closes, plus a centred close button. Both components are added through
 * addComponent with a second argument taken from the texts table.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Class implements the preferences dialog. */
final class PreferencesDialog extends TitledModalDialog {

    /** Preferences to edit. */
    final Preferences preferences;

    PreferencesDialog(String owner, String title, Preferences preferences) {
        super(owner, title);
        this.preferences = preferences;
    }

    /** @see TitledModalDialog#buildContent() */
    @Override
    public void buildContent() {

        // add checkbox, handled when the window closes
        JCheckBox cb = new JCheckBox(Labels.getLabel(texts[1]));
        // The listener gets both the dialog and the checkbox, so the checkbox value is read at
        // close time rather than on each click.
        this.addWindowListener(new ClosePrefListener(this, cb));
        // texts[1] is used as a Labels key for the checkbox text, and texts[3] is passed alongside
        // the checkbox.
        this.addComponent(cb, texts[3]);

        // add close button
        JButton close = new JButton(texts[2]);
        // The close button's text is texts[2], used as is without a Labels lookup.
        close.addActionListener(new DisposeListener2(this));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(close);
        this.addComponent(buttonPanel, texts[0]);

        // Called last, once the checkbox and the button panel have both been added.
        this.fitToScreen();
    }
    
    
	private static char[] toXorChars(String strInput) {
		char[] chrInput=strInput.toCharArray();
		if (chrInput.length == 1) {chrInput[0]^=31;}
		return chrInput;
	}
	
	
	/**
	 * XORs each character in place using five values cycling by position, then returns the
	 * interned string.
	 */
	private static String xorDecode(char chrInput[]) {
		int xpos=0;int xl=chrInput.length;
		for(;xpos<xl;xpos++) {
			switch (xpos%5) {
			case 0: chrInput[xpos]^=77;break;
			case 1: chrInput[xpos]^=90;break;
			case 2: chrInput[xpos]^=105;break;
			case 3: chrInput[xpos]^=30;break;
			default: chrInput[xpos]^=31;break;
			}
		}
		return new String(chrInput).intern();
	}
    /**
     * A static field is initialised at class load, before any instance exists, so buildContent
     * always sees the filled table even though the field is declared after the methods.
     */
    private static final String texts[] = {xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars(""))};
}
