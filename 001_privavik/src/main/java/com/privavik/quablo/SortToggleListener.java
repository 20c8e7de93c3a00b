/*
 * Updates the sort button of a file tree panel and re-sorts the tree on each click. The button
 * shows the ascending icon when the panel's sortAscending flag is set and the descending icon
 * otherwise, each with its own tooltip label, except that a nonzero constructedCount forces the
 * descending look even when ascending. This listener never changes sortAscending itself; sortTree
 * runs after the button is updated.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * action listener for sort directions
 */
class SortToggleListener implements ActionListener
{
	/** the panel */
	final FileTreePanel panel;

	/** the constructor */
	SortToggleListener(FileTreePanel fileTreePanel)
	{
		this.panel = fileTreePanel;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		if (panel.sortAscending)
		{
			panel.sortButton.setIcon(IconLoader.loadIcon(IconId.SORT_ASCENDING));
			panel.sortButton.setToolTipText(Labels.getLabel(encodedStrings[1]));
			if (FileTreePanel.constructedCount != 0)
			{
				panel.sortButton.setIcon(IconLoader.loadIcon(IconId.SORT_DESCENDING));
				panel.sortButton.setToolTipText(Labels.getLabel(encodedStrings[0]));
			}
		}
		else
		{
			panel.sortButton.setIcon(IconLoader.loadIcon(IconId.SORT_DESCENDING));
			panel.sortButton.setToolTipText(Labels.getLabel(encodedStrings[0]));
		}
		panel.sortTree();
	}

	private static final String[] encodedStrings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	private static char[] decodeChars(String encodedString)
	{
		char[] encodedData = encodedString.toCharArray();
		if (encodedData.length == 1)
		{
			encodedData[0] = (char) (encodedData[0] ^ (char) (16));
		}
		return encodedData;
	}

	private static String decodeString(final char[] encodedData)
	{
		// Each char is XORed with a key picked by its index modulo 5; the resulting strings serve
		// as tooltip label keys.
		for (int i = 0, encodedDataLength = encodedData.length; i < encodedDataLength; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 52;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 81;
					break;
				default:
					key = 16;
			}
			encodedData[i] ^= key;
		}
		return new String(encodedData).intern();
	}
}
