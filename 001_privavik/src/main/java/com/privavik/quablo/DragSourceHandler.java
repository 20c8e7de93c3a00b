/*
 * Drag source listener for a board panel. While multi-select is on, it switches between the copy
 * and no-drop cursors. When a drop ends, it clears the tool on an EditorView hover target and
 * repaints the board.
 */
package com.privavik.quablo;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

final class DragSourceHandler implements DragSourceListener {
	
	final BoardPanel board;

	
	@Override
	public void dragDropEnd(DragSourceDropEvent event) {
		// Only an EditorView hover target is reset and cleared; any other non-null target stays
		// set after the drop.
		if( board.hoverTarget!=null ){
			if( board.hoverTarget instanceof EditorView ){
				((EditorView)board.hoverTarget).setTool((Interval)null);
				board.hoverTarget = null;
			}
		}
		// The repaint runs on every drop end, whether or not a target was cleared.
		board.repaint();
	}
	@Override
	public void dragEnter(DragSourceDragEvent event) {
		if( board.isMultiSelect() ){
			DragSourceContext ctx = event.getDragSourceContext();
			// The drop action is a bit mask, so the & test also matches ACTION_COPY_OR_MOVE.
			if((event.getDropAction() & DnDConstants.ACTION_COPY) != 0)
				//Give the user drop something info via the cursor
				ctx.setCursor(DragSource.DefaultCopyDrop);
			else
				ctx.setCursor(DragSource.DefaultCopyNoDrop);
		}
	}
	@Override
	public void dragExit(DragSourceEvent event) {
		
		// Leaving a drop target during a multi-select drag always shows the no-drop cursor.
		if( board.isMultiSelect() )
			event.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
		
	}
	@Override
	public void dragOver(DragSourceDragEvent event) {
	}
	@Override
	public void dropActionChanged(DragSourceDragEvent event) {		
	}
	
	private DragSourceHandler(BoardPanel board) {
		this.board = board;
	}

	/**
	 * The second parameter is ignored; this only forwards to the private constructor.
	 */
	DragSourceHandler(BoardPanel board, DragSourceHandler unused) {
		this(board);
	}
}
