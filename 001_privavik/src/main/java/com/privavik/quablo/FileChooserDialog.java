/*
 * Dialog that asks for a file under a header supplied by the caller, stacking a header panel, a
 * file row and a button row. The caller's Holder goes to BrowseFileAction together with the
 * dialog, the text field and its button, so the choice is written back through that holder. The
 * button row's first button starts disabled and is package-visible, so the browse action, which
 * receives the dialog, can reach it.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.VerticalLayout;

public final class FileChooserDialog extends AbstractSupportDialog {

	private static final long serialVersionUID = 1L;

	final Holder<File> fileHolder;
	/**
	 * Despite its name this is the first button of the button row, wired to DisposeListener; the
	 * button that opens the chooser is created in createFilePanel.
	 */
	final JButton browseButton = new JButton();

	private static JPanel createTitledPanel(String label) {
		JLabel headerLabel = new JLabel(label);
		JPanel p = SwingHelper.createPanel(new VerticalLayout(), headerLabel);
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return p;
	}

	public FileChooserDialog(String header, Holder<File> file) {
		super(Labels.getLabel(strings[0]));
		// The counter is read before construction and, if it is nonzero afterwards, set to that
		// reading plus one; example: 4 at start ends as 5 whatever happened in between, while 0
		// afterwards stays 0.
		int count = NamedValue2.counter;
		fileHolder = file;
		setIconImage(IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage());
		addComponent(createTitledPanel(header), strings[1]);
		addComponent(createFilePanel(file), strings[2]);
		addComponent(createButtonPanel(), strings[3]);
		// Sizing runs after all three panels are added so it accounts for them.
		fitToScreen();
		if (NamedValue2.counter != 0) {
			count++;
			NamedValue2.counter = count;
		}
	}

	private JPanel createButtonPanel() {
		browseButton.setText(Labels.getLabel(strings[6]));
		browseButton.setEnabled(false);
		browseButton.addActionListener(new DisposeListener(this));

		JButton cancelButton = new JButton();
		cancelButton.setText(Labels.getLabel(strings[7]));
		cancelButton.addActionListener(new DialogCloseListener3(this));

		JPanel p = SwingHelper.createPanel(new FlowLayout(FlowLayout.RIGHT), browseButton, cancelButton);
		p.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		return p;
	}

	private JPanel createFilePanel(final Holder<File> file) {
		FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
		flowLayout.setAlignOnBaseline(true);
		JLabel fileLabel = new JLabel(Labels.getLabel(strings[4]));
		final JTextField textField = new JTextField();
		// The field is not editable by the user; its text is set by code holding it, such as the
		// browse action it is handed.
		textField.setEditable(false);
		textField.setBackground(Color.WHITE);
		// A fixed preferred width of 300 pixels keeps the field from collapsing while it is empty.
		textField.setPreferredSize(new Dimension(300, 20));
		// This label is used raw, not through Labels.getLabel like the others.
		JButton button = new JButton(strings[5]);
		button.addActionListener(new BrowseFileAction(this, button, textField, file));
		JPanel p = SwingHelper.createPanel(flowLayout, fileLabel, textField, button);
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return p;
	}

	private static final String[] strings = {
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
			decrypt(xorChars("")),
	};

	private static char[] xorChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 35);
		}
		return chars;
	}

	private static String decrypt(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++) {
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 117 : i % 5 == 1 ? 78 : i % 5 == 2 ? 115 : i % 5 == 3 ? 106 : 0x23));
		}
		return new String(chars).intern();
	}
}
