/*
 * Builds a Swing panel for moving license data in and out of the application as a zip archive and
 * for entering a key by hand. The constructor picks which sub-panels to show from the debug flag
 * and DialogOwner.mode. exportZip writes the provider properties and product code into a chosen
 * archive. importZip reads a chosen archive, passes the line it finds to
 * LicenseManager.checkLicense, stores the result in the holder and disposes the panel. In debug
 * mode both methods also run a helper file through LicenseManager, and a failing result stops the
 * export or drops the license. Every label, entry name and file name is taken from the static
 * strings table, which is filled when the class loads.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.commons.io.IOUtils;
import org.jdesktop.swingx.JXHyperlink;

final class UpdateDialog extends AbstractDocumentPanel
{
	private static final long serialVersionUID = 1L;

	// Fields
	private final String homeDir = strings[38].isEmpty() ? null : System.getProperty(strings[38]);

	/**
	 * Runs the panel on its own with debug mode switched on and a new holder, so the constructor
	 * takes its debug branch.
	 */
	public static void main(String args[])
	{
		// Enable Debug Mode
		ExternalRunner.setDebugMode(true);

		// Create dialog
		UpdateDialog dialog = new UpdateDialog(
				new Holder<NamedSource>());
		dialog.setVisible(true);
	}

	public UpdateDialog(final Holder<NamedSource> model)
	{
		// Super call
		super(model);

		// Add labels
		if (ExternalRunner.isDebugMode())
		{
			// In debug mode the links panel is always added, and the desktop and details panels
			// follow only when DialogOwner.mode is nonzero. Outside debug mode the links panel is
			// left out.
			addComponent(createLinksPanel(), strings[36]);
			if (DialogOwner.mode != 0)
			{
				addComponent(createDesktopPanel(), strings[37]);
				addComponent(createDetailsPanel(), strings[36]);
			}
		}
		else
		{
			addComponent(createDesktopPanel(), strings[37]);
			addComponent(createDetailsPanel(), strings[36]);
		}

		// Fit to screen
		fitToScreen();

		// Set exit mode
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * A cancelled chooser returns null and nothing happens. Otherwise the archive gets a
	 * properties entry and a key entry, plus, in debug mode, a third entry holding the helper
	 * file's bytes.
	 */
	final void exportZip()
	{
		// Create file chooser
		File zip = FileChooserHelper.chooseSaveFile(FormatType.ZIP, false,
				new File(strings[21]));

		// Check not null
		if (zip != null)
		{
			// Create result
			File f = null;

			// Check debug mode
			if (ExternalRunner.isDebugMode())
			{
				// Create relauncher
				f = new File(homeDir + File.separator + strings[24]);
				// Marks the helper for removal at JVM exit, because the early returns below skip
				// the explicit delete further down.
				f.deleteOnExit();

				// Create process
				try
				{
					// Result
					int result = LicenseManager.relaunchFile(f);

					// Check result
					if (result != 0)
					{
						// Any nonzero code from relaunchFile aborts before the archive is opened
						// and shows that code's message. I/O and interrupt failures are reported
						// as -1 instead.
						showExportError(result);
						return;
					}
				}
				catch (IOException e)
				{
					showExportError(-1);
					return;
				}
				catch (InterruptedException e)
				{
					showExportError(-1);
					return;
				}
			}

			// Create streams
			ZipOutputStream output = null;
			// Covers creating and writing the archive. The finally block closes the stream on
			// every path, and closeQuietly ignores the null left when creation never happened.
			try
			{
				// Check existence
				if (zip.exists() || zip.createNewFile())
				{
					// Create stream
					output = new ZipOutputStream(new FileOutputStream(zip
							.getName().endsWith(strings[20]) ? zip
							.getAbsolutePath() : zip.getAbsolutePath()
							+ strings[20]));

					// Create properties entry
					output.putNextEntry(new ZipEntry(strings[23]));
					// getBytes is called without a charset, so the map's toString text is encoded
					// with the platform default charset; the same holds for the product code
					// below.
					output.write(LicenseManager.getProvider().toMap().toString()
							.getBytes());

					// Create key entry
					output.putNextEntry(new ZipEntry(strings[19]));
					output.write(LicenseManager.getProductCode().getBytes());

					// Check debug mode
					if (ExternalRunner.isDebugMode())
					{
						// Only debug mode adds this entry. f is non-null here because the same
						// debug check set it above.
						output.putNextEntry(new ZipEntry(strings[25]));
						IOUtils.copy(new FileInputStream(f), output);
					}

					// Close entry
					output.closeEntry();

					// Remove checker
					if (f != null)
					{
						// The helper is deleted once its bytes are in the archive. In non-debug
						// mode f stays null and nothing is deleted.
						f.delete();
					}
				}
				else
				{
					// Thrown when the file neither exists nor can be created, so it reaches the
					// same catch and error dialog as a failed write.
					throw new FileNotFoundException(zip.getAbsolutePath());
				}
			}
			catch (IOException e)
			{
				// The message names the chosen path, even when the file actually written has the
				// suffix appended.
				JOptionPane.showMessageDialog(this,
						Labels.getLabel(strings[22])
								+ zip.getAbsolutePath(), Labels
								.getLabel(strings[15]), JOptionPane.ERROR_MESSAGE);
			}
			finally
			{
				IOUtils.closeQuietly(output);
			}
		}
	}

	/**
	 * mode is read once at the start, so every check in the loop and after it sees the same value.
	 */
	final void importZip()
	{
		// Constant
		int mode = DialogOwner.mode;

		// Create file chooser
		File zip = FileChooserHelper.chooseOpenFile(FormatType.ZIP);

		// Check not null
		if (zip != null)
		{
			// Create streams
			ZipFile input = null;

			// Create license string
			String licenseString = null;

			// Create reader
			BufferedReader stream = null;

			// Create result
			int result = -1;

			// Catch IOExceptions
			try
			{
				// Create file
				input = new ZipFile(zip);

				// Create enumerator
				Enumeration<? extends ZipEntry> e = input.entries();

				// Loop through streams
				while (e.hasMoreElements())
				{
					// Reset result
					boolean iterate = false;

					// Get next entry
					ZipEntry entry = e.nextElement();

					// Check if is license
					iterate = entry.getName().equals(strings[28]);
					// Only the first line of a matching entry is kept, and a later entry with the
					// same name would overwrite it.
					if (iterate)
					{
						// Read the line from the compressed archive
						stream = new BufferedReader(new InputStreamReader(
								input.getInputStream(entry)));
						try
						{
							// Create reader
							licenseString = stream.readLine();
						}
						finally
						{
							// Closing the reader also closes the entry's input stream.
							stream.close();
						}
						// With mode 0 the loop moves on at once, so the license entry is never
						// tested as an executable. With any other mode it falls through to the
						// debug check.
						if (mode == 0)
						{
							continue;
						}
					}

					// Check if is executable
					if (ExternalRunner.isDebugMode())
					{
						// Check type
						iterate = entry.getName().endsWith(strings[29]);
						// Each matching entry is written to homeDir joined with the entry's own
						// name, which may contain folder parts.
						if (iterate)
						{
							// Create file
							File f = new File(homeDir + File.separator
									+ entry.getName());

							// Keep the file inside the home folder
							if (!isInsideFolder(new File(homeDir
									+ File.separator), f))
							{
								// An entry whose canonical path falls outside the home folder is
								// neither written nor launched.
								continue;
							}

							// Create streams
							FileOutputStream output = new FileOutputStream(f);
							try
							{
								// Copy stream to output stream
								IOUtils.copy(input.getInputStream(entry),
										output);
							}
							finally
							{
								// The file is closed before launching so all of it is on disk. A
								// launch result other than 0 or 2, or an interrupt, clears the
								// license string and leaves the loop.
								IOUtils.closeQuietly(output);
							}

							// Launch
							try
							{
								// Launch
								result = LicenseManager.launchFile(f);

								// Check result
								if (result != 0 && result != 2)
								{
									// Reset
									licenseString = null;

									// Exit
									break;
								}
							}
							catch (InterruptedException e1)
							{
								// Reset
								licenseString = null;

								// Exit
								break;
							}
						}
					}
				}
			}
			catch (IOException e)
			{
				// Clear license string
				licenseString = null;
			}

			// Check if license string is ok
			if (licenseString != null)
			{
				// Create source
				NamedSource license = LicenseManager.checkLicense(licenseString);

				// Store license
				model.setValue(license);

				// Close
				dispose();
				// Mode 0 returns after storing. Other modes still show the import error with the
				// last result, which stays -1 when nothing was launched.
				if (mode == 0)
				{
					return;
				}
			}

			// Show label
			showImportError(result);
		}
	}

	// Create details panel
	private JPanel createDetailsPanel()
	{
		// Create panels
		JPanel panel = new JPanel(new GridBagLayout());
		// Holds submit and cancel side by side and is added in the second column, on the row below
		// the key field.
		JPanel buttonPanel = new JPanel(new FlowLayout());

		// Create titled border
		TitledBorder title = BorderFactory.createTitledBorder(Labels
				.getLabel(strings[30]));

		// Set border
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(30, 30, 30, 30), title));

		// Create constraints
		GridBagConstraints constraints = new GridBagConstraints();
		// The insets and east anchor are set once and reused by every add. Labels go in column 0
		// and fields in column 1, on rows 0 to 2.
		constraints.insets = new Insets(5, 2, 5, 5);
		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		panel.add(new JLabel(Labels.getLabel(strings[32])), constraints);

		// Add fields
		JTextField name = new JTextField(60);
		// The name and version fields are read-only displays. The key field at 1035 stays editable
		// and is handed to SubmitTextAction.
		name.setEditable(false);
		name.setText(LicenseManager.getProvider().getLicensee());
		constraints.gridx++;
		panel.add(name, constraints);
		constraints.gridx = 0;
		constraints.gridy++;
		panel.add(new JLabel(Labels.getLabel(strings[34])), constraints);

		// Add fields
		JTextField version = new JTextField(60);
		version.setEditable(false);
		version.setText(getVersion());
		constraints.gridx++;
		panel.add(version, constraints);
		constraints.gridx = 0;
		constraints.gridy++;
		panel.add(new JLabel(Labels.getLabel(strings[35])), constraints);

		// Add fields
		JTextField key = new JTextField(60);
		constraints.gridx++;
		panel.add(key, constraints);
		JButton submit = new JButton(Labels.getLabel(strings[33]));
		submit.addActionListener(new SubmitTextAction(this, key));
		buttonPanel.add(submit);
		JButton cancel = new JButton(Labels.getLabel(strings[31]));
		cancel.addActionListener(new CancelListener(this));
		// Moves to column 1 on row 3, so the button row lines up under the fields.
		constraints.gridx = 1;
		constraints.gridy++;
		buttonPanel.add(cancel);
		panel.add(buttonPanel, constraints);

		// Return panel
		return panel;
	}

	// Create links panel
	private JComponent createLinksPanel()
	{
		// Create panel
		JPanel panel = new JPanel(new VerticalFlowLayout(5, 2));

		// Set border
		panel.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));

		// Add first label
		panel.add(new JLabel(Labels.getLabel(strings[2])));

		// Add first link row
		JPanel inner = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Each row is a left-aligned flow panel mixing plain table strings, translated labels and
		// one action hyperlink.
		inner.add(new JLabel(strings[9]));
		inner.add(new JXHyperlink(new ExportZipAction(this, Labels
				.getLabel(strings[11]))));
		inner.add(new JLabel(Labels.getLabel(strings[5])));
		panel.add(inner);

		// Add about link row
		inner = new JPanel(new FlowLayout(FlowLayout.LEFT));
		inner.add(new JLabel(strings[10]
				+ Labels.getLabel(strings[6])));
		inner.add(new JXHyperlink(new AboutAction(this, null)));
		inner.add(new JLabel(strings[8]
				+ Labels.getLabel(strings[0]) + strings[12]));
		panel.add(inner);

		// Add run link row
		JXHyperlink program = new JXHyperlink(new RunAction(this, Labels
				.getLabel(strings[14])));
		// The run hyperlink is created first and only then placed in its own row.
		inner = new JPanel(new FlowLayout(FlowLayout.LEFT));
		inner.add(new JLabel(strings[7]
				+ Labels.getLabel(strings[4])));
		inner.add(program);
		panel.add(inner);

		// Add last label
		panel.add(new JLabel(strings[1] + Labels.getLabel(strings[13])
				+ strings[3]));

		// Return panel
		return panel;
	}

	/**
	 * Starts a left-flowing row with a help label. When Desktop is supported an about link is
	 * added, and mode 0 returns right there. All other cases end with a plain trailing label.
	 */
	private JPanel createDesktopPanel()
	{
		// Create panel
		JPanel desktop = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		desktop.setBorder(BorderFactory.createEmptyBorder(20, 30, 10, 30));

		// Add desktop
		JLabel desktopHelpText = new JLabel(Labels.getLabel(strings[17]));
		desktopHelpText.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		desktop.add(desktopHelpText);

		// Add help link
		if (Desktop.isDesktopSupported())
		{
			desktop.add(new JXHyperlink(new AboutAction(this, null)));
			if (DialogOwner.mode == 0)
			{
				return desktop;
			}
		}

		// Plain label when the desktop is not supported
		desktop.add(new JLabel(strings[18]));

		// Return
		return desktop;
	}

	/**
	 * Compares canonical paths, so ".." parts and links in the file name are resolved before the
	 * prefix test.
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException
	{
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator))
		{
			// The trailing separator stops sibling folders from matching. For example, folder
			// /a/home becomes "/a/home/", which is not a prefix of /a/home2/x.
			folderPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * Fills the label's placeholder with LicenseManager's message for the result code.
	 */
	private void showImportError(int result)
	{
		// Create message
		String message = LicenseManager.getErrorMessage(result);

		// Show
		JOptionPane.showMessageDialog(this, MessageFormat.format(Labels
				.getLabel(strings[26]), message), Labels
				.getLabel(strings[27]), JOptionPane.ERROR_MESSAGE);
	}

	private void showExportError(int result)
	{
		// Create message
		JOptionPane.showMessageDialog(this, MessageFormat.format(Labels
				.getLabel(strings[16]), LicenseManager
				.getErrorMessage(result)), Labels.getLabel(strings[15]),
				JOptionPane.ERROR_MESSAGE);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Class Methods:
	// ///////////////////////////////////////////////////////////////////////////////
	// Strings
	private final static String[] strings = new String[] {
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 0-2
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 3-5
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 6-8
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 9-11
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 12-14
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 15-17
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 18-20
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 21-23
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 24-26
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 27-29
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 30-32
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), // 33-35
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) }; // 36-38

	// XOR decode method
	private static char[] toXorChars(final String string)
	{
		// Create chars
		char[] chars = string.toCharArray();
		// Only a single-character input is changed, by an XOR with 0x39. Inputs of any other
		// length come back unchanged.
		if (chars.length == 1)
		{
			chars[0] ^= 0x39;
		}
		return chars;
	}

	// XOR decode method
	private static String xorDecode(final char[] chars)
	{
		// Create result
		char[] result = chars;

		// XOR each char with a key cycling over five values
		for (int i = 0; i < result.length; i++)
		{
			// The key index is i mod 5, so the sixth character reuses the first key value. The
			// array is changed in place, and the interned result lets equal strings share one
			// instance.
			result[i] ^= new int[] { 88, 51, 75, 15, 57 }[i % 5];
		}

		// Return result
		return new String(result).intern();
	}
}
