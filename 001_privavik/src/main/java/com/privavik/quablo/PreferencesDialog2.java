/*
 * Modal, fixed-size preferences dialog with two tabs, tolerance settings first and options second,
 * built lazily by getters that each create their panel once. Escape and both window-close events
 * run the options panel's submit. Escape then hides rather than disposes, and closing the window
 * also hides the dialog, so the same instance and its panels can be shown again. Tab titles and
 * the dialog title come from Labels keys decoded in the static initializer.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class PreferencesDialog2 extends JDialog {
	/**
	 * Escape handler: submits before hiding so edits in the options panel are not lost.
	 */
	private class HideWindowListener implements ActionListener {
		@Override
		public void actionPerformed(final ActionEvent e) {
			PreferencesDialog2.this.optionsPanel.submit();
			PreferencesDialog2.this.setVisible(false);
		}
	}

	private static final long serialVersionUID = -4387247698665394872L;
	private static final String[] strings;
	private final transient ActionListener escapeListener;
	private final Controller2 owner;
	/**
	 * Package-visible because DialogCloseAdapter reads it; it is null until getOptionsPanel runs
	 * during initialize.
	 */
	OptionsPanel optionsPanel;
	private TolerancePanel settingsPanel;
	private JTabbedPane tabbedPane;

	static {
		strings = new String[] {
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")) };
	}

	public PreferencesDialog2(final Controller2 owner) {
		this.escapeListener = new HideWindowListener();
		this.owner = owner;
		this.initialize();
	}

	/**
	 * Creates the panel on first call with the owner and this dialog; later calls return the same
	 * instance.
	 */
	private JPanel getOptionsPanel() {
		if (this.optionsPanel == null) {
			this.optionsPanel = new OptionsPanel(this.owner, this);
		}
		return this.optionsPanel;
	}

	private JPanel getSettingsPanel() {
		if (this.settingsPanel == null) {
			this.settingsPanel = new TolerancePanel(this.owner, this);
		}
		return this.settingsPanel;
	}

	/**
	 * Tabs are added once, in this order, so the settings tab is at index 0 and options at index
	 * 1.
	 */
	private JTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			this.tabbedPane = new JTabbedPane();
			this.tabbedPane.addTab(Labels.getLabel(strings[3]),
					IconLoader.loadIcon(IconId.SETTINGS),
					this.getSettingsPanel());
			this.tabbedPane.addTab(Labels.getLabel(strings[2]),
					IconLoader.loadIcon(IconId.OPTIONS),
					this.getOptionsPanel());
		}
		return this.tabbedPane;
	}

	/**
	 * Must run from the constructor after owner is set, since the lazy panel getters pass owner
	 * along.
	 */
	private void initialize() {
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
		// focus.
		this.getRootPane().registerKeyboardAction(this.escapeListener,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		this.setLayout(new BorderLayout());
		this.setResizable(false);
		this.setTitle(Labels.getLabel(strings[0]));
		this.setIconImage(IconLoader.loadIcon(IconId.PREFERENCES).getImage());
		this.setModal(true);
		// One is HIDE_ON_CLOSE, which hides rather than disposes, matching the Escape handler.
		this.setDefaultCloseOperation(1);
		this.add(this.getTabbedPane());
		// pack runs after the tabs are added, so the fixed size fits the panels as built.
		this.pack();
		this.addCloseListener();
	}

	private void addCloseListener() {
		this.addWindowListener(new DialogCloseAdapter(this));
	}

	/**
	 * Pre-masks a one-character input with 2, the index-4 key of xorDecode.
	 */
	private static char[] toXorChars(String s) {

		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 2);
		}
		return chars;

	}

	/**
	 * XORs in place with 84, 37, 81, 111 or 2 chosen by index modulo 5, then interns.
	 */
	private static String xorDecode(char[] chars) {

		char[] encChars = chars;

		for (int i = 0, len = encChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					encChars[i] = (char) (encChars[i] ^ 84);
					break;
				case 1:
					encChars[i] = (char) (encChars[i] ^ 37);
					break;
				case 2:
					encChars[i] = (char) (encChars[i] ^ 81);
					break;
				case 3:
					encChars[i] = (char) (encChars[i] ^ 111);
					break;
				default:
					encChars[i] = (char) (encChars[i] ^ 2);
					break;
			}
		}
		return new String(encChars).intern();
	}
}
