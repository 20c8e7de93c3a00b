/*
 * Jumps to the next link item in reading order, searching backwards through the pages and then
 * asking the controller to open it. Each action starts from the current page's start point, or
 * from the bottom row of the current page when no page is set. findNextItem then walks pages
 * downwards from the current page index, using lastIndex as its cursor. The chosen item and the
 * page where it was found are handed to openNode. If opening fails, the page index read before the
 * call is restored.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdvanceItemListener implements ActionListener {
		
	/**
	 * Search cursor shared by actionPerformed and findNextItem; it is reset to the current page
	 * index on each action and ends at -1 when no page has a match.
	 */
	private int lastIndex;
	final MenuOwner toolBar;

		private AdvanceItemListener(MenuOwner toolBar){
			this.toolBar = toolBar;
		}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		GridPoint pageStart;
		// With no current page, the start row is the page height and the column is 0, so on that
		// page only links placed beyond that row qualify.
		if( toolBar.controller.getCurrentPage()==null ){
			pageStart = new GridPoint(toolBar.controller.getDocument().getPage(toolBar.controller.getPageIndex()).height(), 0);
		} else {
			pageStart = toolBar.controller.getCurrentPage().getStart();
		}
		lastIndex = toolBar.controller.getPageIndex();
		DelegatingWrapper nextItem = findNextItem(pageStart);
		int lastPage = toolBar.controller.getPageIndex();
		try {
			// When the search found nothing, nextItem is null and lastIndex is -1; any exception
			// from openNode is handled below.
			toolBar.controller.openNode( nextItem, this.lastIndex);
		} catch(Exception ex) {
			// Restores the page index read before openNode, so a failed open leaves the view where
			// it was.
			toolBar.controller.setCurrentPage(lastPage);
		}
	}		
	/**
	 * The second parameter is ignored; this only forwards to the private constructor.
	 */
	AdvanceItemListener(MenuOwner toolBar, AdvanceItemListener unused) {
		this(toolBar);
	}
	
	// Walks the pages from lastIndex downwards and takes the first item that
	// is not skipped relative to pageStart on the current page
	private DelegatingWrapper findNextItem(GridPoint pageStart) {
		DelegatingWrapper item = null;
		while( item==null && lastIndex>=0 ){
			for(DelegatingWrapper candidate : toolBar.controller.getDocument().getPage(lastIndex).links()) {
				int i = this.lastIndex;
				int j = toolBar.controller.getPageIndex();
				// On the current page a candidate is taken if it lies on a later row, or on the
				// same row to the left; with pageStart at row 5, column 3, a link at (5,2) or
				// (7,0) is taken, but (5,4) and (4,9) are skipped.
				if( i==j && candidate.getStart().getRow()<=pageStart.getRow() ) {
					if( candidate.getStart().getRow()!=pageStart.getRow() ){
						continue;
					}
					i = candidate.getStart().getColumn();
					j = pageStart.getColumn();
					if( i>=j ){
						continue;
					}
				}
				item = candidate;
				break;
			}
			// Links on lower pages are taken without any position test, so the first link on the
			// nearest earlier page wins.
			if( item==null ){
				--this.lastIndex;
			}
		}
		return item;
	}

}
