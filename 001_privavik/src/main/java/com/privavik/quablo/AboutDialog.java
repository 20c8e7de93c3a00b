/*
 * Builds a modal about dialog whose body is an HTML page read from a classpath resource, with its
 * placeholder tokens filled from build and license data, and a button row below it. The
 * constructor builds the whole window eagerly. It runs createDialog, then createContentPanel, then
 * createScrollText and createActionPanel. loadHtmlPage does the resource read and token
 * substitution for both the main window and the separate license dialog that showLicenseDialog
 * opens. activateFromFile is a static path that lets the user pick a license file, then loads it
 * and selects it. Every text and path comes from the static strings table and token constants,
 * which the static initializer fills before any method can run.
 */
package com.privavik.quablo;

import com.privavik.Cell2;
import com.privavik.Descriptor;
import com.privavik.EdgeView;
import com.privavik.quablo.labels.Labels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.io.IOUtils;

public final class AboutDialog {
	/**
	 * Returns true only when the picked file gives a FULL or TRIAL license that has the
	 * strings[17] entry and the notification dialog reports STATE1. Cancelling the chooser leaves
	 * the holder empty and returns false. Any exception inside the try is rethrown wrapped in an
	 * ApplicationException with localized texts, including the IllegalArgumentException thrown
	 * below.
	 */
	public static boolean activateFromFile() {
		Holder<File> selectedFileHolder = new Holder<File>();
		JDialog chooser = new FileChooserDialog(null, selectedFileHolder);
		chooser.setVisible(true);
		if (selectedFileHolder.getValue() != null) {
			try {
				FileInputStream fis = new FileInputStream(selectedFileHolder.getValue());
				EdgeView view = LicenseManager.loadFromStream(fis);
				// Both tests must pass. A license with another status but with the entry present
				// goes to the else branch, throws nothing and ends in return false.
				if ((view.getStatus() == Cell2.FULL || view.getStatus() == Cell2.TRIAL)
						&& view.getDescriptor().toMap().get(strings[17]) != null) {
					LicenseManager.selectLicense(view.getLicenseId());
					Holder<NamedSource> notificationHolder = new Holder<NamedSource>();
					DialogOwner notificationFrame = new DialogOwner(view.getDescriptor(),
							notificationHolder);
					notificationFrame.setVisible(true);
					// Only STATE1 counts as success. Any other result falls through to return
					// false after the notification dialog has been shown.
					if (notificationHolder.getValue().getBounds() == StatusLevel.STATE1) {
						UiHelper.showMessageWithTitle(
								Labels.getLabel(strings[15]),
								Labels.getLabel(strings[19]),
								JOptionPane.INFORMATION_MESSAGE);
						chooser.dispose();
						return true;
					}
				} else {
					// Of the cases that reach the else branch, only a missing entry raises. The
					// throw is caught just below and rewrapped.
					if (view.getDescriptor().toMap().get(strings[17]) == null) {
						throw new IllegalArgumentException(strings[14]);
					}
				}
			} catch (Exception e) {
				throw new ApplicationException(
						Labels.getLabel(strings[18]),
						Labels.getLabel(strings[16]), e);
			}
		}
		return false;
	}

	/**
	 * Token in the HTML page that loadHtmlPage replaces with the owner (company) text.
	 */
	private static final String licenseTitle;

	/**
	 * Token that loadHtmlPage replaces with the formatted expiry date text.
	 */
	private static final String licenseFileName;

	/**
	 * Token that loadHtmlPage replaces with LicenseManager.getProductCode().
	 */
	private static final String userNamePlaceholder;

	/**
	 * Token that loadHtmlPage replaces with the license tier text.
	 */
	private static final String dateLabelFormat;

	/**
	 * Token that loadHtmlPage replaces with the assembled name text.
	 */
	private static final String versionPlaceholder;

	/**
	 * Token that is replaced with expiryText, which loadHtmlPage never changes from unknownValue.
	 */
	private static final String expiryPlaceholder;

	/**
	 * Token that is replaced with holderText, which loadHtmlPage never changes from unknownValue.
	 */
	private static final String holderPlaceholder;

	/**
	 * Localized fallback text used for every field that has no license value.
	 */
	private static final String unknownValue;

	/**
	 * Token that loadHtmlPage replaces with the plugin tier or the fallback text.
	 */
	private static final String hostPlaceholder;

	/**
	 * Holds the same instance that createDialog returns and the constructor stores in rootDialog.
	 */
	private JDialog licenseDialog;

	/**
	 * The main window. centerOn and show act on it, and the license dialog is centred on it.
	 */
	final JDialog rootDialog;

	/**
	 * Stays null until showLicenseDialog runs. Each call replaces it with a newly built dialog.
	 */
	JDialog licenseDialog2 = null;

	/**
	 * 26 label keys, resource names and tokens, read by fixed index throughout the class.
	 */
	private static final String[] strings;

	static {
		// Every constant passes through xorChars and then decodeChars. The array is published to
		// strings only after all 26 slots are set. unknownValue is assigned last because it is
		// looked up through Labels.
		String[] values = new String[26];
		versionPlaceholder = decodeChars(xorChars(""));
		userNamePlaceholder = decodeChars(xorChars(""));
		expiryPlaceholder = decodeChars(xorChars(""));
		holderPlaceholder = decodeChars(xorChars(""));
		licenseTitle = decodeChars(xorChars(""));
		dateLabelFormat = decodeChars(xorChars(""));
		licenseFileName = decodeChars(xorChars(""));
		hostPlaceholder = decodeChars(xorChars(""));
		values[0] = decodeChars(xorChars(""));
		values[1] = decodeChars(xorChars(""));
		values[2] = decodeChars(xorChars(""));
		values[3] = decodeChars(xorChars(""));
		values[4] = decodeChars(xorChars(""));
		values[5] = decodeChars(xorChars(""));
		values[6] = decodeChars(xorChars(""));
		values[7] = decodeChars(xorChars(""));
		values[8] = decodeChars(xorChars(""));
		values[9] = decodeChars(xorChars(""));
		values[10] = decodeChars(xorChars(""));
		values[11] = decodeChars(xorChars(""));
		values[12] = decodeChars(xorChars(""));
		values[13] = decodeChars(xorChars(""));
		values[14] = decodeChars(xorChars(""));
		values[15] = decodeChars(xorChars(""));
		values[16] = decodeChars(xorChars(""));
		values[17] = decodeChars(xorChars(""));
		values[18] = decodeChars(xorChars(""));
		values[19] = decodeChars(xorChars(""));
		values[20] = decodeChars(xorChars(""));
		values[21] = decodeChars(xorChars(""));
		values[22] = decodeChars(xorChars(""));
		values[23] = decodeChars(xorChars(""));
		values[24] = decodeChars(xorChars(""));
		values[25] = decodeChars(xorChars(""));
		strings = values;
		unknownValue = Labels.getLabel(decodeChars(xorChars("")));
	}

	/**
	 * Looks the name up through the system class loader. A missing resource yields null, which
	 * loadHtmlPage turns into an ApplicationException.
	 */
	private static URL resourceUrl(String s) {
		return ClassLoader.getSystemResource(s);
	}

	/**
	 * Builds every component at once, including reading and filling the HTML resource, so a
	 * missing or unreadable page makes the constructor throw.
	 */
	public AboutDialog() {
		rootDialog = createDialog();
	}

	/**
	 * Call this before show. The dialog is modal, so show blocks and a later positioning call
	 * would come too late.
	 */
	public void centerOn(Component component) {
		rootDialog.setLocationRelativeTo(component);
	}

	/**
	 * Blocks until the user closes the dialog, because createDialog makes it modal.
	 */
	public void show() {
		rootDialog.setVisible(true);
	}

	/**
	 * strings[2] is used only when debug mode is on and MainController.mode is 0. Every other case
	 * uses strings[3].
	 */
	private Component createScrollText() {
		String href;
		if (ExternalRunner.isDebugMode()) {
			href = Labels.getLabel(strings[2]);
			if (MainController.mode != 0) {
				href = Labels.getLabel(strings[3]);
			}
		} else {
			href = Labels.getLabel(strings[3]);
		}
		JScrollPane textScrollPane = new JScrollPane(loadHtmlPage(href));
		return textScrollPane;
	}

	/**
	 * Adds a 10-pixel empty margin around the content. Both children are added without a
	 * BorderLayout constraint.
	 */
	private JPanel createContentPanel() {
		JPanel root = new JPanel(new BorderLayout());
		root.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		root.add(createScrollText());
		root.add(createActionPanel());
		return root;
	}

	/**
	 * The dialog is owned by the main frame, modal (the true argument), and fixed at 565 by 460
	 * pixels with resizing turned off.
	 */
	private JDialog createDialog() {
		JPanel root = createContentPanel();
		licenseDialog = new JDialog(UiHelper.getMainFrame(), true);
		licenseDialog.setIconImage(IconLoader.loadIcon(IconId.INFO).getImage());
		licenseDialog.setSize(565, 460);
		licenseDialog.setResizable(false);
		licenseDialog.setTitle(Labels.getLabel(strings[25]));
		licenseDialog.setContentPane(root);
		return licenseDialog;
	}

	/**
	 * Reads the resource text once, replaces the tokens, then loads the page URL into the pane and
	 * swaps in the filled text once the page is set. MainController.mode is read once at the
	 * start, so every branch below sees the same value.
	 */
	private JEditorPane loadHtmlPage(String resourceName) {
		int flag = MainController.mode;
		final JEditorPane htmlPane = new JEditorPane();
		htmlPane.setEditable(false);
		htmlPane.addHyperlinkListener(new MailtoLinkListener(this, null));
		htmlPane.setBorder(BorderFactory.createEtchedBorder());
		URL helpURL = resourceUrl(resourceName);
		if (helpURL != null) {
			try {
				InputStream inputStream = helpURL.openStream();

				// IOUtils.toString without a charset argument decodes the stream with the platform
				// default charset.
				String html = IOUtils.toString(inputStream);
				// version info
				html = html.replace(strings[7], BuildInfo.describe());

				// These two are never reassigned in this method, so their tokens always show the
				// fallback text.
				String holderText = unknownValue;
				String expiryText = unknownValue;
				// With no real provider yet, a license key found by findLicenseKey is loaded
				// first. The instanceof test below is repeated because this load may replace the
				// provider.
				if (LicenseManager.getProvider() instanceof EmptyNodeInfo) {
					String licenseKeyFromFile = LicenseManager.findLicenseKey();
					if (licenseKeyFromFile != null) {
						LicenseManager.loadFromString(licenseKeyFromFile);
					}
				}
				String companyText;
				String typeText;
				String dateText;
				String nameText;
				// With no license and mode 0, trial-style values are shown. The date is today plus
				// LicenseState.OK's remaining days, so 30 remaining days gives the date 30 days
				// from now, formatted with the strings[4] pattern.
				if (LicenseManager.getProvider() instanceof EmptyNodeInfo && flag == 0) {
					companyText = unknownValue;
					typeText = Labels.getLabel(strings[5]);
					Calendar calendar = new GregorianCalendar();
					calendar.add(Calendar.DAY_OF_YEAR, LicenseState.OK.getRemainingDays());
					dateText = new SimpleDateFormat(strings[4]).format(calendar.getTime());
					nameText = unknownValue;
				} else {
					// Also reached when mode is nonzero even without a real provider. All values
					// then come from the provider.
					typeText = LicenseManager.getProvider().getTier();
					dateText = new SimpleDateFormat(strings[4]).format(LicenseManager.getProvider().getExpiry());
					companyText = LicenseManager.getProvider().getOwner();
					// Region plus notes joined by one space, so "A" and "B" give "A B". A nonzero
					// mode or a null region uses the notes alone, and a null result falls back to
					// unknownValue.
					String firstName = LicenseManager.getProvider().getRegion();
					if (firstName != null) {
						nameText = firstName + " " + LicenseManager.getProvider().getNotes();
						if (flag != 0) {
							nameText = LicenseManager.getProvider().getNotes();
						}
					} else {
						nameText = LicenseManager.getProvider().getNotes();
					}
					if (nameText == null) {
						nameText = unknownValue;
					}
				}

				Descriptor descriptor = LicenseManager.findPluginProvider();
				String pluginType;
				// Without a real plugin descriptor, the fallback text is shown unless mode is
				// nonzero. In that case the tier is still read from the descriptor.
				if (descriptor instanceof EmptyNodeInfo) {
					pluginType = unknownValue;
					if (flag != 0) {
						pluginType = descriptor.getTier();
					}
				} else {
					pluginType = descriptor.getTier();
				}

				// String.replace swaps every literal occurrence. A token that appears inside an
				// earlier substituted value would be replaced again by a later line.
				html = html.replace(versionPlaceholder, nameText);
				html = html.replace(licenseTitle, companyText);
				html = html.replace(dateLabelFormat, typeText);
				html = html.replace(userNamePlaceholder, LicenseManager.getProductCode());
				html = html.replace(licenseFileName, dateText);
				html = html.replace(holderPlaceholder, holderText);
				html = html.replace(hostPlaceholder, pluginType);
				html = html.replace(expiryPlaceholder, expiryText);
				final String modifiedHtml = html;
				// setPage fires a "page" property change once the page is set. The listener then
				// replaces the raw page with the filled HTML and removes itself, so later property
				// changes do not overwrite the text again.
				htmlPane.addPropertyChangeListener(new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent event) {
						if (htmlPane.getPage() != null) {
							htmlPane.setText(modifiedHtml);
							htmlPane.removePropertyChangeListener(this);
						}
					}
				});
				htmlPane.setPage(helpURL);
			} catch (IOException e) {
				String errorMessage = MessageFormat.format(Labels.getLabel(strings[6]), helpURL);
				throw new AppException4(errorMessage, e);
			}

		} else {
			// Reached when resourceUrl returns null. The message is formatted with the resource
			// name that was asked for.
			throw new ApplicationException(MessageFormat.format(Labels.getLabel(strings[9]), resourceName),
					Labels.getLabel(strings[8]));
		}
		return htmlPane;
	}

	/**
	 * Unlike the main window this dialog has no owner. It is modal, stays on top of other windows
	 * and is 320 by 240 pixels.
	 */
	private JDialog createLicenseDialog() {
		JComponent panel = createLicensePanel();
		JDialog dialog = new JDialog();
		dialog.setIconImage(IconLoader.loadIcon(IconId.LICENSE).getImage());
		dialog.setSize(320, 240);
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		dialog.setTitle(Labels.getLabel(strings[1]));
		dialog.add(panel);
		return dialog;
	}

	/**
	 * Picks the resource the same way createScrollText does, with strings[10] in place of
	 * strings[2] and strings[13] in place of strings[3].
	 */
	private JComponent createLicensePanel() {
		JPanel root = new JPanel(new BorderLayout());
		String licenseResourceName;
		if (ExternalRunner.isDebugMode()) {
			licenseResourceName = strings[10];
			if (MainController.mode != 0) {
				licenseResourceName = strings[13];
			}
		} else {
			licenseResourceName = strings[13];
		}
		root.add(new JScrollPane(loadHtmlPage(licenseResourceName)));
		root.add(createButtonPanel());
		return root;
	}

	/**
	 * A single right-aligned button that closes through CloseListener.
	 */
	private Component createButtonPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.add(createButton(new CloseListener(this)));
		return panel;
	}

	/**
	 * Every button built here gets the strings[0] label. Only the listener differs.
	 */
	private JButton createButton(ActionListener actionListener) {
		JButton button = new JButton(Labels.getLabel(strings[0]));
		button.addActionListener(actionListener);
		return button;
	}

	private Component createActionPanel() {
		JButton okButton = createButton(new DialogCloseListener8(this));
		JButton showLicenseButton = new JButton(Labels.getLabel(strings[20]));
		showLicenseButton.addActionListener(new ForwardingActionListener(this));
		JButton licenseFromFileButton = new JButton(Labels.getLabel(strings[24]));
		licenseFromFileButton.addActionListener(new StartThreadListener(this));
		JPanel panel = new JPanel(new GridLayout(2, 1));
		JPanel copyrightPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		copyrightPanel.add(new JLabel(strings[21] + Labels.getLabel(strings[23])
				+ strings[22]));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		if (ExternalRunner.isDebugMode()) {
			buttonPanel.add(licenseFromFileButton);
		}
		buttonPanel.add(showLicenseButton);
		buttonPanel.add(okButton);
		panel.add(buttonPanel);
		panel.add(copyrightPanel);
		return panel;
	}

	/**
	 * Rebuilds the dialog on each call, so the HTML is reloaded and refilled every time. Because
	 * the dialog is modal, setVisible blocks and repaint runs only after the user closes it.
	 */
	final void showLicenseDialog() {
		licenseDialog2 = createLicenseDialog();
		licenseDialog2.setLocationRelativeTo(rootDialog);
		licenseDialog2.setVisible(true);
		licenseDialog2.repaint();
	}
	/**
	 * Only a one-character input is changed, with its single character XORed with a fixed value.
	 * Longer inputs are returned as they are.
	 */
	private static char[] xorChars(String s) {
		char[] buf = s.toCharArray();
		if (buf.length == 1) {
			buf[0] ^= 0x58;
		}
		return buf;
	}
	// Reverses the XOR encoding of the string constants
	private static String decodeChars(char[] buf) {
		// XORs each character in place with a key picked by its index modulo 5, so the key pattern
		// repeats every five characters. The result is interned so equal constants share one
		// instance.
		for (int i = 0; i < buf.length; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 72;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 26;
				break;
			case 3:
				key = 31;
				break;
			default:
				key = 88;
				break;
			}
			buf[i] = (char) (buf[i] ^ key);
		}
		return new String(buf).intern();
	}

}
