package com.privavik.quablo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * echoes the key text to the lookup field
 */
class KeyEchoListener extends KeyAdapter
{
	/** the search panel */
	final TreeSearchPanel panel;

	/** initializes the listener */
	KeyEchoListener(TreeSearchPanel searchPanel)
	{
		this.panel = searchPanel;
	}

	/**
	 * Invoked when a key has been typed.
	 * See the class description for {@link KeyEvent} for a definition of
	 * a key typed event.
	 */
	@Override
	public void keyTyped(KeyEvent keyEvent)
	{
		panel.searchField.setText(Character.toString(keyEvent.getKeyChar()));
	}

}
