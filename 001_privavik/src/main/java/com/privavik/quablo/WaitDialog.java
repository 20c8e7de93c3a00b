/*
 * Non-modal, always-on-top dialog showing one formatted message. It starts a DialogCloser thread
 * on itself as the last step of construction, after the title, flags, message panel and sizing are
 * set, so the thread gets a fully built dialog.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Non-modal, always-on-top wait dialog closed by a watcher thread.
 *
 */
public final class WaitDialog extends AbstractSupportDialog {
	
	private static final long serialVersionUID = 1L;
	
	private static final String[] strings = { xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) };
	
	
	private static JPanel createMessagePanel() {
		final JPanel panel = new JPanel(new FlowLayout());
	
		// MessageFormat replaces placeholder {0} in the looked-up pattern with
		// TitledModalDialog.titlePrefix.
		panel.add(new JLabel(MessageFormat.format(Labels.getLabel(strings[2]), TitledModalDialog.titlePrefix)));
		panel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
		
		return panel;
	}
	
	private static void startWatcher(JDialog dialog) {
		// Each dialog instance starts its own thread.
		final Thread t = new DialogCloser(dialog);
		
		t.start();
	}
	
	public WaitDialog() {
		super(Labels.getLabel(strings[0]));
		
		setAlwaysOnTop(true);
		setModal(false);
		
		addComponent(createMessagePanel(), strings[1]);
		
		fitToScreen();
		
		startWatcher(this);
	}

	private static char[] toXorChars(String encoded) {
		char[] enc = encoded.toCharArray();
		if (enc.length == 1) {
			enc[0] ^= 0x43;
		}
		return enc;
	}

	private static String xorDecode(char[] enc) {
		char[] key = { 44, 27, 77, 114, 67 };
		for (int i = 0; i < enc.length; i++) {
			enc[i] = (char) (enc[i] ^ key[i % 5]);
		}
		return new String(enc).intern();
	}

}
