/*
 * Toolbar popup button that keeps its MainToolBar context and builds a menu of three actions. Each
 * action receives this button along with its text. Texts come from the labels table, either looked
 * up through Labels.getLabel or used directly.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

class PopupButton extends PopupButton2 {
	final MainToolBar context;
	/**
	 * Entries 0, 1 and 4 are passed as keys to Labels.getLabel, while entries 3 and 2 are used as
	 * literal text around the first item's label.
	 */
	private static final String labels[] = {xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))};		
	PopupButton(MainToolBar context, JButton button, int position) {
		super(button, position);
		this.context = context;
	}

	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu menu = new JPopupMenu();
		// The first item's text joins labels[3], then the looked-up label for key labels[4], then
		// labels[2], in that order.
		menu.add(new RunAction2(this,new StringBuilder(labels[3]).append(Labels.getLabel(labels[4])).append(labels[2]).toString()));
		menu.add(new InvokeAction2(this,Labels
				.getLabel(labels[1])));
		menu.add(new RefreshAction3(this,Labels
				.getLabel(labels[0])));
		return menu;
	}
	
	private static char[] toXorChars(String strInput) {
		char[] chrInput=strInput.toCharArray();
		if (chrInput.length == 1) {chrInput[0]^=63;}
		return chrInput;
	}
	
	
	
	/**
	 * XORs each character in place with a five-value key chosen by index modulo 5, then interns
	 * the string.
	 */
	private static String xorDecode(char chrInput[]) {
		int xpos=0;int xl=chrInput.length;
		for(;xpos<xl;xpos++) {
			switch (xpos%5) {
			case 0: chrInput[xpos]^=114;break;
			case 1: chrInput[xpos]^=120;break;
			case 2: chrInput[xpos]^=106;break;
			case 3: chrInput[xpos]^=121;break;
			default: chrInput[xpos]^=63;break;
			}
		}
		return new String(chrInput).intern();
	}

}
