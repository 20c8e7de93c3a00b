/*
 * Builds a modal dialog that shows the details of a license session: a header, the licensee data
 * and a version label, with a row of buttons below. The constructor either builds that panel at
 * once or, in debug mode, hands a StateTextProvider to the callback holder and registers a
 * window-opened listener. checkStatus runs LicenseManager.launchDefault only in debug mode and
 * reports failures through showError. Every visible text is a Labels lookup keyed by an entry of
 * the static strings table.
 */
package com.privavik.quablo;

import com.privavik.Descriptor;
import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class DialogOwner extends AbstractSupportDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Feeds the info panel and supplies the key passed to LicenseManager.selectLicense.
	 */
	private final Descriptor session;
	/**
	 * Package-visible; receives the StateTextProvider in the debug branch of the constructor.
	 */
	final Holder<NamedSource> callback;

	/**
	 * Read by the constructor and showError to decide whether they return early.
	 */
	public static int mode;

	private static Component createTitledLabel(final String text) {
		final JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createTitledBorder(Labels.getLabel(strings[7])));
		return label;
	}

	/**
	 * The tier is shown as the license count; Integer.parseInt throws NumberFormatException for a
	 * non-numeric or null tier, so for example "abc" is shown as 1.
	 */
	private static JComponent createInfoPanel(final Descriptor session) {
		int licenseCount;
		try {
			licenseCount = Integer.parseInt(session.getTier());
		} catch (NumberFormatException e) {
			licenseCount = 1;
		}
		// The pattern gets seven arguments in fixed order {0} to {6}, and the creation date is
		// formatted with the default locale's date style.
		final String revText = MessageFormat.format(Labels.getLabel(strings[0]), session.getLicensee(),
				session.getOwner(), session.getCustomerId(), session.getProduct(), licenseCount,
				session.getSerial(), DateFormat.getDateInstance().format(session.getCreated()));
		final JLabel label = new JLabel(revText);
		label.setBorder(BorderFactory.createTitledBorder(Labels.getLabel(strings[1])));
		return label;
	}

	private static JLabel createHeaderLabel() {
		final String message = MessageFormat.format(Labels.getLabel(strings[10]), TitledModalDialog.titlePrefix);
		final JLabel label = new JLabel(message);
		// The 10-pixel bottom inset separates the header from the info block below it.
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		return label;
	}

	public DialogOwner(final Descriptor session, final Holder<NamedSource> callback) {
		super(Labels.getLabel(strings[8]));
		this.session = session;
		this.callback = callback;
		// The map value must be a byte[] or the cast throws ClassCastException; new String(byte[])
		// decodes it with the platform default charset.
		if (session.toMap().get(strings[9]) != null) {
			LicenseManager.setKey(new String((byte[]) session.toMap().get(strings[9])));
			// The panel is added before the license is selected, and the dialog is sized to the
			// screen afterwards.
			addComponent(buildMainPanel(), strings[4]);
			LicenseManager.selectLicense(session.getKey());
			if (DialogOwner.mode == 0) {
				fitToScreen();
				return;
			}
		}
		// In debug mode no panel is built here; the callback value and the window-opened listener
		// take over.
		if (ExternalRunner.isDebugMode()) {
			callback.setValue(new StateTextProvider(this));
			addWindowListener(new WindowOpenedListener(this));
		} else {
			addComponent(buildMainPanel(), strings[4]);
			LicenseManager.selectLicense(session.getKey());
			fitToScreen();
		}
	}

	/**
	 * Outside debug mode it always returns true. Inside it, return codes 0 and 2 count as success.
	 * Any other code shows an error and returns false, and an I/O or interruption failure is
	 * reported as code -1.
	 */
	final boolean checkStatus() {
		if (!ExternalRunner.isDebugMode())
			return true;
		try {
			final int rcode = LicenseManager.launchDefault();
			if (rcode == 0 || rcode == 2)
				return true;
			showError(rcode);
		} catch (IOException | InterruptedException e) {
			showError(-1);
		}
		return false;
	}

	/**
	 * Four rows share column 0 and are left-aligned, except the button row, which is centered;
	 * gridy is incremented before each add to stack them.
	 */
	private JPanel buildMainPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.WEST;

		gbc.gridy = 0;
		panel.add(createHeaderLabel(), gbc);

		gbc.gridy++;
		panel.add(createInfoPanel(session), gbc);

		gbc.gridy++;
		panel.add(createTitledLabel(getVersion()), gbc);

		gbc.gridy++;
		gbc.anchor = GridBagConstraints.CENTER;
		panel.add(buildButtonPanel(), gbc);
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return panel;
	}

	private Component buildButtonPanel() {
		final JPanel panel = new JPanel(new FlowLayout());
		panel.add(new JLabel(Labels.getLabel(strings[2])));
		final JButton closeButton = new JButton(Labels.getLabel(strings[6]));
		// Each listener receives this dialog so it can act on it.
		closeButton.addActionListener(new DialogCloseListener9(this));
		panel.add(closeButton);
		final JButton openButton = new JButton(Labels.getLabel(strings[3]));
		openButton.addActionListener(new OpenFileListener(this));
		panel.add(openButton);
		final JButton exitButton = new JButton(Labels.getLabel(strings[5]));
		exitButton.addActionListener(new ExitListener(this));
		panel.add(exitButton);
		final JPanel buttonPanel = new JPanel(new BorderLayout());
		// An empty strings[4] adds the panel with a null constraint, which BorderLayout places in
		// the center.
		buttonPanel.add(panel, strings[4].isEmpty() ? null : strings[4]);
		return buttonPanel;
	}

	private void showError(final int rcode) {
		// Code -1 shows a fixed message, and in mode 0 returns without the coded message.
		if (rcode == -1) {
			JOptionPane.showMessageDialog(this, Labels.getLabel(strings[12]),
					Labels.getLabel(strings[11]), JOptionPane.ERROR_MESSAGE);
			if (DialogOwner.mode == 0)
				return;
		}
		// Any other code gets its text from LicenseManager.getErrorMessage and is inserted as {0}.
		final String errorText = LicenseManager.getErrorMessage(rcode);
		JOptionPane.showMessageDialog(this, MessageFormat.format(Labels.getLabel(strings[13]), errorText),
				Labels.getLabel(strings[11]), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Label keys are looked up by position, so the entry order must stay matched to the indexes
	 * used above.
	 */
	private static final String[] strings = new String[] { xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")),
			xorDecode(toXorChars("")) };

	/**
	 * A one-character literal has its character XORed with 39 first; longer literals pass through
	 * unchanged.
	 */
	private static char[] toXorChars(String string) {
		final char[] buffer = string.toCharArray();
		if (buffer.length == 1) {
			buffer[0] = (char) (buffer[0] ^ 39);
		}
		return buffer;
	}

	// Decodes a string constant with a repeating five-value XOR mask.
	private static String xorDecode(final char[] buffer) {
		// The mask cycles with the index, e.g. index 7 gives 7 % 5 = 2 and mask 32; interning lets
		// equal results share one instance.
		for (int i = 0, length = buffer.length; i < length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 21;
				break;
			case 1:
				mask = 98;
				break;
			case 2:
				mask = 32;
				break;
			case 3:
				mask = 58;
				break;
			default:
				mask = 39;
			}
			buffer[i] = (char) (buffer[i] ^ mask);
		}
		return new String(buffer).intern();
	}
}
