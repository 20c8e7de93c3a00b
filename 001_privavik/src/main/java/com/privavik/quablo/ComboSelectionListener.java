package com.privavik.quablo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Reacts to changes in the selection of items in the JComboBox "typeBox".
 */
class ComboSelectionListener implements ItemListener
{
	final FileSettingsPanel panel;

	/**
	 * Constructs a ComboSelectionListener for the specified panel.
	 * 
	 * @param panel
	 *            The FileSettingsPanel to use in callbacks.
	 */
	ComboSelectionListener (final FileSettingsPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * Reacts to the change in the item selection of a JComboBox.
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
	 */
	@Override
	public void itemStateChanged (final ItemEvent event)
	{
		final FileType selection = (FileType) this.panel.typeBox.getSelectedItem ();
		if (selection == null)
			return;
		((SpreadsheetExporter) this.panel.right).numberFormat
			.setValue (selection.toString ());
		this.panel.addItem (((SpreadsheetExporter) this.panel.right).numberFormat);
	}
}
