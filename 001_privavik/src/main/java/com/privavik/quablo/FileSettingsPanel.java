/*
 * Swing form for spreadsheet export settings that pairs the given exporter with a new one. The
 * constructor fills the widgets from the right exporter's values, and refresh later copies the
 * left exporter's values back into them. Rows are laid out with one GridBagConstraints whose
 * position and span are moved by hand. Listeners receive the panel itself, and the folder chooser
 * records a choice in an exporter and reports it through addItem.
 */
package com.privavik.quablo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * UI panel for export settings.
 *
 * 
 */
public final class FileSettingsPanel extends PairedPanel<SpreadsheetExporter> {

	/**
	 * Index 0 is used directly as checkbox text, while indices 1 to 6 go to Messages2.getMessage
	 * as message keys.
	 */
	private static final String[] STRINGS = {decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask("")),
			decode(unmask(""))};

	/**
	 * Choose file.
	 *
	 * @param ppt exporter receiving the chosen folder
	 */
	private void chooseFile(SpreadsheetExporter ppt) {
		// Only folders can be picked, and a previously chosen folder is preselected, so reopening
		// the chooser starts from the last choice.
		final JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (file != null) {
			fc.setSelectedFile(file);
		}
		int returnVal = fc.showSaveDialog(null);
		// Cancelling or closing the dialog leaves the field, the exporter and the remembered
		// folder unchanged.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			pathField.setText(file.getAbsolutePath());
			// The folder is stored in the exporter passed as argument, while addItem receives the
			// right exporter's folder setting.
			ppt.outputFolder.setValue(file);
			addItem(right.outputFolder);
		}
	}

	/**
	 * Lets the panel's listeners open the folder chooser.
	 */
	static void chooseFileFor(FileSettingsPanel panel, SpreadsheetExporter exporter) {
		panel.chooseFile(exporter);
	}

	/**
	 * the file if configured.
	 */
	private File file = null;
	/**
	 * something to combo the file type.
	 */
	final JComboBox typeBox;
	/**
	 * checkbox for using the same folder.
	 */
	final JCheckBox enabledBox;
	/**
	 * combo for the export type.
	 */
	final JComboBox modeBox;
	
	/**
	 * field for path.
	 */
	final JTextField pathField;

	final JButton browseButton;

	@Override
	public void refresh() {
		// Every Boolean setting is unboxed, so a null value here would throw; a selected
		// same-folder box disables both the path field and the browse button.
		modeBox.setSelectedItem(left.exportType.getValue());
		autoBox.setSelected(left.overwrite.getValue().booleanValue());
		typeBox.setSelectedItem(FileType.fromString(left.numberFormat.getValue()));
		enabledBox.setSelected(left.sameFolder.getValue().booleanValue());
		pathField.setEnabled(!left.sameFolder.getValue().booleanValue());
		// A missing output folder shows as blank text rather than a leftover path.
		if (left.outputFolder.getValue() != null) {
			pathField.setText(left.outputFolder.getValue().getAbsolutePath());
		} else
			pathField.setText("");
		browseButton.setEnabled(!left.sameFolder.getValue().booleanValue());
	}
	
	final JCheckBox autoBox;

	FileSettingsPanel(final SpreadsheetExporter en, final ItemCallback listener) {
		super(new GridBagLayout(), en, new SpreadsheetExporter(), listener);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;

		c.anchor = GridBagConstraints.WEST;
		// The shared constraints start at cell 0,0 with 5-pixel insets on the top, left and right,
		// and stretch components horizontally.
		c.insets = new Insets(5, 5, 0, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		
		JLabel typeLabel = new JLabel(Messages2.getMessage(STRINGS[6]));
		add(typeLabel, c);
		++c.gridx;
		
		modeBox = new JComboBox(ExportChoice.values());
		modeBox.setSelectedItem(right.exportType.getValue());
		modeBox.addActionListener(new SelectionActionListener(this));
		c.gridwidth = 2;
		add(modeBox, c);
		
		c.gridy++;
		c.gridx=0;
		c.gridwidth=1;
		enabledBox = new JCheckBox(Messages2.getMessage(STRINGS[4]));
		c.gridwidth = 3;
		add(enabledBox,c);
		
		c.gridy++;
		c.gridwidth=1;
		JLabel pathLabel = new JLabel(Messages2.getMessage(STRINGS[3]));
		add(pathLabel, c);
		++c.gridx;

		pathField = new JTextField(20);
		pathField.setEditable(false);
		// Spare width is shared 9 to 1, so the path field grows while the label and the button
		// stay compact.
		c.weightx = 9.0;
		add(pathField, c);
		c.weightx = 1;
		++c.gridx;
		browseButton = new JButton(Messages2.getMessage(STRINGS[1]));
		// Path field and button start enabled only when the same-folder setting is false, as
		// refresh also does.
		pathField.setEnabled(!right.sameFolder.getValue().booleanValue());
		browseButton.setEnabled(!right.sameFolder.getValue().booleanValue());
		browseButton.addActionListener(new ActionForwarder(this));
		add(browseButton, c);

		c.gridy++;
		c.gridx = 0;
		autoBox = new JCheckBox(Messages2.getMessage(STRINGS[5]));
		autoBox.setSelected(right.overwrite.getValue().booleanValue());
		autoBox.addActionListener(new CheckBoxListener(this));
		c.gridwidth = 3;
		add(autoBox, c);
		
		c.gridy++;
		c.gridwidth = 1;
		JLabel formatLabel = new JLabel(Messages2.getMessage(STRINGS[2]));
		add(formatLabel, c);
		++c.gridx;

		typeBox = new JComboBox(FileType.values());
		typeBox.addItemListener(new ComboSelectionListener(this));
		c.gridwidth = 2;
		add(typeBox, c);
		
		final JCheckBox ck = new JCheckBox(STRINGS[0]);
		ck.setSelected(right.useFont.getValue().booleanValue());
		ck.addActionListener(new FontToggleListener(this, ck));
		c.gridx = 0;
		c.gridy++;
		add(ck, c);
		enabledBox.addActionListener(new SelectionToggleListener2(this));
		enabledBox.setSelected(right.sameFolder.getValue().booleanValue());
	}

	/**
	 * First decoding step of a string constant.
	 */
	private static char[] unmask(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0xd;
		}
		return chars;
	}

	/**
	 * Second decoding step of a string constant.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Keys repeat every five positions, so index 3 takes 3 % 5 = 3, which gives key 116.
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 116;
					break;
				default:
					key = 13;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
