/*
 * Menu action that posts a ReportViewArrayEvent for the current document, listing every page index
 * except the one selected in the page list.
 */
package com.privavik.quablo;

import gnu.trove.TIntArrayList;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PageSelectionAction extends AbstractAction
{
	final ButtonPopupMenu owner;

	PageSelectionAction(ButtonPopupMenu owner, String s)
	{
		super(s);
		this.owner = owner;
	}
	
    @Override
    public void actionPerformed(ActionEvent e)
    {
    	// Example: 4 pages with page 1 selected gives 0, 2, 3; the page count and the selection
    	// are read again on every pass of the loop.
    	TIntArrayList L = new TIntArrayList();
    	for (int i = 0; i < owner.context.getDocument().getPageCount(); i++)
    		if (i != owner.context.getPageList().getPageIndex())
    			L.add(i);
    	owner.owner2.postAll(new ReportViewArrayEvent(owner.context.getDocument(), L.toNativeArray()));
    }
}
