package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Refreshes a page and repaints the board panel.
 */
class RefreshAction2 extends AbstractAction
{
	final ContextMenu contextMenu;
	private final EditorView page;
	private final BoardPanel boardPanel;

	/**
	 * Constructs a new RefreshAction2.
	 * 
	 * @param contextMenu
	 *            the ContextMenu containing the action.
	 * @param label
	 *            the caption of the action.
	 * @param page
	 *            the page to refresh.
	 * @param boardPanel
	 *            the panel to repaint.
	 */
	RefreshAction2 (final ContextMenu contextMenu, final String label, final EditorView page,
		final BoardPanel boardPanel)
	{
		super (label);
		this.contextMenu = contextMenu;
		this.page = page;
		this.boardPanel = boardPanel;
	}

	@Override
	public void actionPerformed (final ActionEvent event)
	{
		this.page.refresh ();
		this.boardPanel.repaint ();
	}
}
