/*
 * Action that opens a group of report documents through the controller. It collects each
 * ReportView in its list that is neither opened nor pending and marks it pending. It then
 * dispatches one DocumentRequest with the collected files.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

class OpenDocumentsAction extends AbstractAction {
  final TreeMouseHandler handler;
private final List docs;

  @Override
  public void actionPerformed(ActionEvent e)
  {
    List<File> srcFiles = new ArrayList<File>();
    Iterator docIter = docs.iterator();
    while( docIter.hasNext()){
        ReportView doc = (ReportView)docIter.next(); 
        boolean documentOpened = doc.isOpened();
        if( !documentOpened ){
        	documentOpened = doc.isPending();
    		if(!documentOpened){
              srcFiles.add( new File(doc.getPath()) );
	          // Marking the entry pending means triggering the action again before the open
	          // finishes skips this entry.
	          doc.markPending();
    		}
	    }
    }
    // The request is dispatched even when no file was collected.
    DocumentRequest controllerEvent = new DocumentRequest(srcFiles);
    handler.controller.dispatchAll(controllerEvent);
  }
  OpenDocumentsAction(TreeMouseHandler handler, String name, List docs)
  {
    super(name);
    this.handler = handler;
    this.docs = docs;
  }
}
