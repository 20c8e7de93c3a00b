/*
 * Modal dialog asking for a path. It shows a labeled text field with a button, a preselected
 * checkbox captioned with the default folder's absolute path, and OK and Cancel buttons. OK hands
 * the field and checkbox to ConfirmActionListener2, and Cancel closes the dialog through
 * CloseWindowAction. The two output holders passed to the constructor are stored as fields.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

final class PathChooserDialog extends TitledModalDialog {
	final Holder<String> pathOutput;
	final Holder<Boolean> flagOutput;

	private final String label;

	PathChooserDialog(String title, String path,
			final Holder<String> pathOutput, final Holder<Boolean> report, String label) {
		super(title, path);
		this.pathOutput = pathOutput;
		flagOutput = report;
		this.label = label;
	}

	@Override
	public void buildContent() {
		boolean regularPackaging = MainController.mode != 0;
		final PathChooserDialog pathChooser = this;
		// Closing the window disposes of the dialog rather than hiding it.
		pathChooser.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel target = new JPanel(new BorderLayout());
		target.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
		JLabel name = new JLabel(label + " ");
		// An empty constraint entry is passed as null, which BorderLayout places in the center.
		target.add(name, labels[2].isEmpty() ? null : labels[2]);
		final JTextField path = new JTextField(30);
		path.addMouseListener(new ClipboardPopupListener(this, path, null));
		target.add(path, labels[4].isEmpty() ? null : labels[4]);
		JButton browse = new JButton(Labels.getLabel(labels[6]));
		// The button's listener receives both the dialog and the text field it acts on.
		browse.addActionListener(new PasteListener(pathChooser, path));
		target.add(browse, labels[7].isEmpty() ? null : labels[7]);
		final JCheckBox report = new JCheckBox(MessageFormat.format(Labels.getLabel(labels[0]),
				UiHelper.getDefaultFolder().getAbsolutePath()), true);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(30, 20, 30, 20));
		panel.add(target, labels[4].isEmpty() ? null : labels[4]);
		panel.add(report, labels[1].isEmpty() ? null : labels[1]);
		pathChooser.addComponent(panel, labels[4]);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton ok = new JButton(Labels.getLabel(labels[5]));
		ok.addActionListener(new ConfirmActionListener2(this, path, report));
		JButton cancel = new JButton(Labels.getLabel(labels[3]));
		cancel.addActionListener(new CloseWindowAction(this));
		buttons.add(ok);
		buttons.add(cancel);
		pathChooser.addComponent(buttons, labels[1]);
		// Makes the Enter key trigger OK.
		ok.getRootPane().setDefaultButton(ok);
		fitToScreen();
		if (regularPackaging) {
			NamedValue2.counter++;
		}
	}

	/**
	 * Built once at class initialization from the two helpers below; the entries serve as captions
	 * and layout constraints.
	 */
	private final static String[] labels = { xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) 
			};

	/**
	 * A single-character input is XORed with a fixed key; input of any other length is returned
	 * unchanged.
	 */
	private static char[] toXorChars(String st) {
		char[] chars = st.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 17;
		}
		return chars;
	}

	/**
	 * XORs each character in place with a key that repeats every five positions, then interns the
	 * resulting string.
	 */
	private static String xorDecode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			char c = chars[i];
			char k;
			switch (i % 5) {
			case 0:
				k = '<';
				break;
			case 1:
				k = '%';
				break;
			case 2:
				k = '2';
				break;
			case 3:
				k = 23;
				break;
			default:
				k = 17;
				break;
			}
			chars[i] = (char) (c ^ k);
		}
		return new String(chars).intern();
	}
}
