/*
 * Builds a modal about dialog once, when the object is constructed, and shows it on request.
 * createDialog assembles the window. createPanel puts a scroll pane and a footer into a padded
 * BorderLayout panel. createScrollPane picks a resource name from a label, one in debug mode and
 * another otherwise, and createEditorPane loads that classpath resource into a read-only editor
 * pane. createFooter adds an OK button wired to HideDialogAction, plus a line of text. All label
 * keys, resource keys and text pieces come from the static messages table, which is filled when
 * the class loads. Call positionRelativeTo before show, because show blocks until the modal dialog
 * is hidden.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.io.IOUtils;

final class AboutDialog2 {
	final JDialog dialog;

	/**
	 * Each entry is rebuilt at class load by toXorChars and then xorToString. The indices are
	 * fixed by their uses below: 0 is the title format, 1 the debug title suffix, 2 to 4 the error
	 * labels, 5 the placeholder in the loaded text, 6 to 8 the footer text, 11 the OK label, and
	 * 12 and 13 the resource names.
	 */
	private static final String[] messages = new String[] {
			// 0
			xorToString(toXorChars("")),
			// 1
			xorToString(toXorChars("")),
			// 2
			xorToString(toXorChars("")),
			// 3
			xorToString(toXorChars("")),
			// 4
			xorToString(toXorChars("")),
			// 5
			xorToString(toXorChars("")),
			// 6
			xorToString(toXorChars("")),
			// 7
			xorToString(toXorChars("")),
			// 8
			xorToString(toXorChars("")),
			// 9
			xorToString(toXorChars("")),
			// 10
			xorToString(toXorChars("")),
			// 11
			xorToString(toXorChars("")),
			// 12
			xorToString(toXorChars("")),
			// 13
			xorToString(toXorChars("")) };

	/**
	 * Looks the name up through the system class loader, which returns null when the resource is
	 * absent; createEditorPane turns that null into an ApplicationException.
	 */
	private static URL getResource(final String resource_name) {
		return ClassLoader.getSystemResource(resource_name);
	}

	AboutDialog2() {
		this.dialog = this.createDialog();
	}

	public void positionRelativeTo(final Component c) {
		this.dialog.setLocationRelativeTo(c);
	}

	public void show() {
		this.dialog.setVisible(true);
	}

	private Component createScrollPane() {
		String name;
		if (ExternalRunner.isDebugMode()) {
			name = Labels.getLabel(messages[12]);
		} else {
			name = Labels.getLabel(messages[13]);
		}
		return new JScrollPane(this.createEditorPane(name));
	}

	private JPanel createPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(this.createScrollPane());
		panel.add(this.createFooter());
		return panel;
	}

	private JDialog createDialog() {
		JPanel panel = this.createPanel();
		JDialog dialog = new JDialog(UiHelper.getMainFrame(), true);
		dialog.setIconImage(IconLoader.loadIcon(IconId.INFO).getImage());
		// The size is fixed at 565 by 595 pixels and cannot be changed, so long text scrolls
		// inside the scroll pane instead of growing the window.
		dialog.setSize(565, 595);
		dialog.setResizable(false);
		String mode;
		if (ExternalRunner.isDebugMode()) {
			mode = messages[1];
		} else {
			mode = "";
		}
		String title_format = Labels.getLabel(messages[0]);
		// MessageFormat fills the format's first placeholder with the build name. The debug suffix
		// is appended only in debug mode; otherwise an empty string is appended.
		String title = MessageFormat.format(title_format,
				BuildInfo.getName() + mode);
		dialog.setTitle(title);
		dialog.setContentPane(panel);
		return dialog;
	}

	private JEditorPane createEditorPane(final String resource_name) {
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(new MailtoLinkListener2(this, null));
		editorPane.setBorder(BorderFactory.createEtchedBorder());
		URL resource = getResource(resource_name);
		if (resource != null) {
			try {
				// The whole text is read first so the placeholder can be replaced with
				// BuildInfo.describe() in the copy handed to EditorContentUpdater; setPage below
				// still loads the resource itself.
				String text = IOUtils.toString(resource.openStream());
				text = text.replace(messages[5], BuildInfo.describe());
				PropertyChangeListener contentUpdater = new EditorContentUpdater(
						this, editorPane, text);
				// The listener is registered before setPage, so it is already in place when the
				// page load reports its page property change.
				editorPane.addPropertyChangeListener(contentUpdater);
				editorPane.setPage(resource);
			} catch (final IOException e) {
				// An IOException from reading the stream or from setPage is wrapped, with the
				// resource URL formatted into the label's message.
				throw new AppException4(MessageFormat.format(
						Labels.getLabel(messages[4]), resource), e);
			}
		} else {
			// A missing resource fails construction of the whole dialog: the formatted message
			// names the requested resource, and a second label goes with it.
			throw new ApplicationException(MessageFormat.format(
					Labels.getLabel(messages[2]), resource_name),
					Labels.getLabel(messages[3]));
		}
		return editorPane;
	}

	private JButton createButton(final ActionListener al) {
		String okLabel = Labels.getLabel(messages[11]);
		JButton ok = new JButton(okLabel);
		ok.addActionListener(al);
		return ok;
	}

	private Component createFooter() {
		JButton ok = this.createButton(new HideDialogAction(this));
		// Two rows in one column: the OK button row is added first, so it sits on top, and the
		// text line goes below it.
		JPanel complementaryTextPanel = new JPanel(new GridLayout(2, 1));
		JPanel yPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// Only the middle piece goes through Labels; the pieces on either side are used exactly as
		// stored.
		yPanel.add(new JLabel(messages[7] + Labels.getLabel(messages[6])
				+ messages[8]));
		JPanel okPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okPanel.add(ok);
		complementaryTextPanel.add(okPanel);
		complementaryTextPanel.add(yPanel);
		return complementaryTextPanel;
	}

	/**
	 * toCharArray returns a new array, so the in-place changes here and in xorToString never touch
	 * the literal. Only a one-character input gets an extra XOR with a fixed character; longer
	 * input is returned unchanged.
	 */
	private static char[] toXorChars(final String string) {
		char[] raw = string.toCharArray();
		if (raw.length == 1) {
			raw[0] = (char) (raw[0] ^ 'h');
		}
		return raw;
	}

	/**
	 * Changes the array in place, XORing each character with one of five fixed key characters
	 * chosen by its index modulo 5, so indices 0 and 5 use the same key. The result is interned,
	 * so equal entries share one String instance.
	 */
	private static String xorToString(final char[] obfuscated) {
		for (int i = 0; i < obfuscated.length; i++) {
			char k;
			switch (i % 5) {
			case 0:
				k = 'G';
				break;
			case 1:
				k = 'd';
				break;
			case 2:
				k = 'R';
				break;
			case 3:
				k = '\u007f';
				break;
			default:
				k = 'h';
				break;
			}
			obfuscated[i] = (char) (obfuscated[i] ^ k);
		}
		return new String(obfuscated).intern();
	}
}
