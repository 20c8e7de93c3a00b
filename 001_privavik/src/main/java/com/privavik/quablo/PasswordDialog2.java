/*
 * Modal dialog that asks for the password of one project file: a prompt and a password field are
 * stacked in a grid-bag panel, with submit and cancel buttons below. Submit passes the controller,
 * file, field and dialog to PasswordSubmitListener, and cancel passes the dialog to
 * TriggerListener. Title, prompt and button texts are looked up in Labels with keys restored when
 * the class loads. reveal queues a DisposeTask on the Swing event thread.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public final class PasswordDialog2 extends JDialog {

	private static final String[] labels;

	static {
		// Roles as used below: 0 keys the cancel text, 1 the title, 2 the prompt pattern, 3 and 4
		// the layout positions, 5 the submit text.
		labels = new String[] { decodeText(decodeChars("")), decodeText(decodeChars("")),
				decodeText(decodeChars("")), decodeText(decodeChars("")), decodeText(decodeChars("")),
				decodeText(decodeChars("")), };
	}

	PasswordDialog2(final ProjectFile file, final Controller controller) {
		super();
		// Read once before the layout is built; a nonzero value makes the constructor increment
		// NamedValue2.counter at its end.
		var test = FlowFlags.value;

		this.setTitle(Labels.getLabel(labels[1]));
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setIconImage(IconLoader.loadIcon(IconId.APPLICATION_LOGO).getImage());

		// MessageFormat puts the file's name into argument {0} of the looked-up pattern.
		var message = MessageFormat.format(Labels.getLabel(labels[2]), file.getName());
		var prompt = new JLabel(message);
		var passwordField = new JPasswordField(20);

		var panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		var constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 10, 0, 10);
		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(prompt, constraints);
		// The same constraints object is reused: GridBagLayout copies it on each add, so only
		// gridy changes and the field lands one row under the prompt.
		constraints.gridy = 1;
		panel.add(passwordField, constraints);

		var submit = new JButton(Labels.getLabel(labels[5]));
		submit.addActionListener(new PasswordSubmitListener(controller, file, passwordField, this));

		var cancel = new JButton(Labels.getLabel(labels[0]));
		cancel.addActionListener(new TriggerListener(this));

		var buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonPanel.add(submit);
		buttonPanel.add(cancel);

		var content = new JPanel(new BorderLayout());
		// An empty position string becomes null, which BorderLayout places in CENTER.
		content.add(panel, labels[3].isEmpty() ? null : labels[3]);
		content.add(buttonPanel, labels[4].isEmpty() ? null : labels[4]);
		this.setContentPane(content);
		this.getRootPane().setDefaultButton(submit);
		this.pack();
		this.setLocationRelativeTo(null);
		if (test != 0) {
			int count = NamedValue2.counter;
			count++;
			NamedValue2.counter = count;
		}
		return;
	}

	protected void reveal() {
		// Runs later on the event dispatch thread, after the events already queued.
		SwingUtilities.invokeLater(new DisposeTask(this));
	}

	// Encoded string constants are restored by these two steps
	private static char[] decodeChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x46);
		}
		return chars;
	}

	private static String decodeText(char[] chars) {
		for (int i = 0, m = chars.length; i < m; i++) {
			char ch = chars[i];
			char mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x25;
				break;
			case 1:
				mask = 0x42;
				break;
			case 2:
				mask = 0x01;
				break;
			case 3:
				mask = 0x4f;
				break;
			default:
				mask = 0x46;
			}
			ch = (char) (ch ^ mask);
			chars[i] = ch;
		}
		return new String(chars).intern();
	}
}
