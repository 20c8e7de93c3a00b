/*
 * Adds an export popup to a toolbar button and runs the export flow through a range dialog.
 * runExport lets the dialog fill the shared itemsList and exportScope holders and a local
 * confirmation flag. It then turns the chosen items into events for the Controller2 sink. The
 * three popup entries get listeners that are handed this button, so they can call back into it.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class ExportPopupButton extends PopupButton2 {
	final Controller2 actionSink;
	private final Holder<ValueRule> itemsList = new Holder<>();
	final MainToolBar documentContext;
	/**
	 * Filled by the range dialog, and read by runExport to decide whether a RuleEvent is sent for
	 * the current document.
	 */
	final Holder<SelectionTarget> exportScope = new Holder<>();
   /**
    * Decoded once when the class loads. Indexes 0 to 2 build the first menu text, and 3 and 4 are
    * label keys for the other two entries.
    */
   private static final String[] strings;
   static {
      String[] decoded = new String[5];
      decoded[0] = decodeXor(toXorChars(""));
      decoded[1] = decodeXor(toXorChars(""));
      decoded[2] = decodeXor(toXorChars(""));
      decoded[3] = decodeXor(toXorChars(""));
      decoded[4] = decodeXor(toXorChars(""));
      strings = decoded;
   }

	ExportPopupButton(JButton button, int bandCount, Controller2 sink, MainToolBar context) {
		super(button, bandCount);
		this.actionSink = sink;
		this.documentContext = context;
	}

	final void runExport() {
		Holder mergeFlag = new Holder<>();
		// The flag starts FALSE, so nothing is dispatched unless the dialog sets it to TRUE before
		// setVisible returns.
		mergeFlag.setValue(Boolean.FALSE);
		new RangeDialog(this.itemsList, this.exportScope, mergeFlag, ExportMode.EXPORT, this.documentContext.getUser(), false, this.documentContext.getPageIndex()).setVisible(true);
		if (((Boolean) mergeFlag.getValue()).booleanValue()) {
			// With the current-document scope, a RuleEvent carrying the document and items is sent
			// first. It is followed by a LoadResultEvent only when MainToolBar.activeFlag is
			// nonzero. Any other scope sends just the LoadResultEvent.
			if (this.exportScope.getValue() == SelectionTarget.CURRENT_DOCUMENT) {
				this.actionSink.dispatchAll(new RuleEvent(this.documentContext.getDocument(), this.itemsList.getValue()));
				if (MainToolBar.activeFlag == 0) {
					return;
				}
			}
			this.actionSink.dispatchAll(new LoadResultEvent(this.itemsList.getValue()));
		}
	}

	@Override
	protected JPopupMenu createPopupMenu() {
		JPopupMenu popupMenu = new JPopupMenu();
      	// The raw strings around the label are concatenated directly, so that entry's text is not
      	// wholly taken from Labels.
      	String menuText = strings[2] + Labels.getLabel(strings[1]) + strings[0];
		JMenuItem uploadItem = new JMenuItem(menuText);
		JMenuItem templateItem = new JMenuItem(Labels.getLabel(strings[4]));
      uploadItem.addActionListener(new SubmitListener(this));
		templateItem.addActionListener(new OpenActionListener(this));
		JMenuItem reviewItem = new JMenuItem(Labels.getLabel(strings[3]));
		reviewItem.addActionListener(new ButtonActionListener(this));
		// The entries appear in the order they are added here.
		popupMenu.add(uploadItem);
		popupMenu.add(templateItem);
		popupMenu.add(reviewItem);
		return popupMenu;
	}
	private static char[] toXorChars(String str) {
		char[] work = str.toCharArray();
		final int wclen = 0x2;
		if (work.length == 1) {
			work[0] ^= 0x9;
		}
		return work;
	}	
	
	private static String decodeXor(char[] src) {
		final char[] key = new char[] { 0x5e, 0x32, 0x65, 0x47, 0x9 };
		final int klen = key.length;
		final int srcLen = src.length;
		for (int i = 0; i < srcLen; i++) {
			final char c = (char) (src[i] ^ key[i % klen]);
			src[i] = c;
		}
		return new String(src).intern();
	}
}
