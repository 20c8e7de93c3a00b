package com.privavik.quablo;

import java.util.List;

/**
 * listener to selection events
 */
final class SelectionListener extends NoOpVisitor
{
	/** the main viewer */
	private final GridPanel grid;

	/** the panel */
	private final BoardPanel board;

	/** the node */
	private final DelegatingWrapper node;

	/**
	 * initializes the listener
	 */
	SelectionListener(GridPanel grid, DelegatingWrapper node, BoardPanel board)
	{
		this.grid = grid;
		this.node = node;
		this.board = board;
	}

	/**
	 * sets the response
	 *
	 * @param response the response
	 */
	@Override
	public void handle(DocumentSession response)
	{
		List<LineShape> handles = response.getItems();
		if ((response.getOwner() == RequestType.RESPONSE) && response.getValue().equals(node))
		{
			grid.addHandles(handles);
		}
	}

	/**
	 * binds the event
	 *
	 * @param event the event
	 */
	@Override
	public void handle(IndexedEvent event)
	{
		if (node.equals(event.getOwner()))
		{
			grid.setTool(event.getSource());
		}
	}

	/**
	 * binds the event
	 *
	 * @param event the positioned event
	 */
	@Override
	public void handle(ElementBinding event)
	{
		boolean match = false;
		if (event.getBinding() != null)
		{
			final GridPoint point = new GridPoint(event.getBinding().getHeight(), event.getBinding().getDepth());
			if (event.getValue().equals(board.getModel()) && (event.getBinding().getWidth() == board.getBoardId()) && node.accepts(point))
			{
				grid.setTool(node.findChild(point));
				board.repaint();
				match = true;
			}
		}
		if (!match)
		{
			clearTool();
		}
	}

	/**
	 * sets the active tool to null, repainting the tool window
	 */
	private void clearTool()
	{
		if (grid.getTool() != null)
		{
			grid.setTool(null);
			board.repaint();
		}
	}
}
