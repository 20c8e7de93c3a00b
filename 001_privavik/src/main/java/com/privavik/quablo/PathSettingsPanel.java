/*
 * Builds a four-row grid form for a TemplateExportTask: a same-folder checkbox, the output-folder
 * path with a browse button, an overwrite checkbox, and the template path with its own browse
 * button. The constructor takes its starting values from right, while refresh reloads all controls
 * from left. Listeners get the panel itself and reach its package-private fields, and both path
 * fields are read-only, so they change only through the browse actions or refresh.
 */
package com.privavik.quablo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

final class PathSettingsPanel extends PairedPanel<TemplateExportTask>
{
	final JButton browseSecondaryButton;
	private final JButton browsePrimaryButton;
	final JTextField secondaryPathField;
	final JCheckBox flagCheckBox;
	final JCheckBox lockCheckBox;
	final JTextField primaryPathField;
	private static final String[] labels;
	
	PathSettingsPanel(final TemplateExportTask origin, final ItemCallback observer)
	{
		super(new GridBagLayout(), origin, new TemplateExportTask(), observer);
		
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		// Each cell gets 5 pixels of space at the top, left and right and none at the bottom.
		constraints.insets = new Insets(5, 5, 0, 5);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		
		lockCheckBox = new JCheckBox(Messages2.getMessage(labels[3]));
		// The checkbox spans all three columns of the label, field and button layout.
		constraints.gridwidth = 3;
		this.add(lockCheckBox, constraints);
		
		constraints.gridy++;
		constraints.gridwidth = 1;
		this.add(new JLabel(Messages2.getMessage(labels[1])), constraints);
		constraints.gridx++;
		secondaryPathField = new JTextField(20);
		secondaryPathField.setEditable(false);
		// The path field's weight of 9, against 1 for its neighbours, lets it take most of the
		// extra width, and resetting to 1 keeps later cells from taking on that weight.
		constraints.weightx = 9;
		this.add(secondaryPathField, constraints);
		constraints.weightx = 1;
		
		constraints.gridx++;
		// This button and the template browse button both take their text from labels[2].
		browseSecondaryButton = new JButton(Messages2.getMessage(labels[2]));
		// The output-folder field and its button start disabled when exporting to the same folder
		// is on.
		secondaryPathField.setEnabled(!right.exportSameFolder.getValue());
		browseSecondaryButton.setEnabled(!right.exportSameFolder.getValue());
		browseSecondaryButton
		                     .addActionListener(new FileChooserAction(this));
		this.add(this.browseSecondaryButton, constraints);
		
		constraints.gridy++;
		constraints.gridx = 0;
		
		flagCheckBox = new JCheckBox(Messages2.getMessage(labels[4]));
		flagCheckBox.setSelected(right.overwrite.getValue());
		flagCheckBox.addActionListener(new CheckboxSyncListener(this));
		
		constraints.gridwidth = 3;
		this.add(flagCheckBox, constraints);
		
		constraints.gridy++;
		constraints.gridwidth = 1;
		this.add(new JLabel(Messages2.getMessage(labels[0])), constraints);
		
		constraints.gridx++;
		primaryPathField = new JTextField(20);
		primaryPathField.setText(right.templateFile.getValue().getAbsolutePath());
		primaryPathField.setEditable(false);
		constraints.weightx = 9;
		this.add(primaryPathField, constraints);
		constraints.weightx = 1;
		
		constraints.gridx++;
		this.browsePrimaryButton = new JButton(Messages2.getMessage(labels[2]));
		browsePrimaryButton.addActionListener(new SaveFileAction(this, null));
		this.add(browsePrimaryButton, constraints);
		
		constraints.gridy++;
		constraints.gridx = 0;
		
		// This listener is added only after every control it is built with exists, and the
		// checkbox state is set after that.
		lockCheckBox.addActionListener(new SelectionToggleListener(this));
		lockCheckBox.setSelected(right.exportSameFolder.getValue());
		
		// Each panel built while bulkMode is set raises the shared static counter by one.
		if (TemplateExportTask.bulkMode)
		{
			NamedValue2.counter++;
		}
	}
	
	@Override
	public void refresh()
	{
		flagCheckBox.setSelected(left.overwrite.getValue());
		primaryPathField.setText(left.templateFile.getValue().getAbsolutePath());
		lockCheckBox.setSelected(left.exportSameFolder.getValue());
		browseSecondaryButton.setEnabled(!left.exportSameFolder.getValue());
		// The output-folder text is cleared when no folder is set, and also in bulkMode even when
		// one is set.
		if (left.outputFolder.getValue() != null)
		{
			secondaryPathField.setText(left.outputFolder.getValue().getAbsolutePath());
			if (TemplateExportTask.bulkMode)
			{
				secondaryPathField.setText("");
			}
		}
		else
		{
			secondaryPathField.setText("");
		}
		// The field's enabled state follows the inverse of exportSameFolder, the same as the
		// browse button above.
		secondaryPathField.setEnabled(!left.exportSameFolder.getValue());
	}
	
	static
	{
		labels = new String[]
		{
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
		};
	}
	
	// XOR-decodes the obfuscated string constants
	private static char[] decodeChars(final String source)
	{
		final char[] chars = source.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (chars[0] ^ 87);
		}
		return chars;
	}
	
	private static String decodeString(final char[] chars)
	{
		// The mask cycles by index mod 5 through 31, 102, 122, 46, 87, and a one-char input has
		// already been XORed with 87 in decodeChars.
		for (int i = 0, n = chars.length; i < n; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 31;
					break;
				case 1:
					mask = 102;
					break;
				case 2:
					mask = 122;
					break;
				case 3:
					mask = 46;
					break;
				default:
					mask = 87;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
