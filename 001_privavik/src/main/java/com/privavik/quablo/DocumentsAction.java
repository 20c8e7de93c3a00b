/*
 * Popup action that removes the list of report views handed in at construction through the tree
 * handler's owner, then clears the selection.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class DocumentsAction extends AbstractAction
{
   private final List< ReportView > docs;
   final TreeMouseHandler outer;


   DocumentsAction( TreeMouseHandler treePopupListener, final String pluralDisplay, List< ReportView > documents )
   {
      super( pluralDisplay );
      outer = treePopupListener;
      docs = documents;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      outer.owner.removeFiles( docs );
      // invokeLater runs the selection clearing only after the current event handling, including
      // the removal, has finished.
      SwingUtilities.invokeLater( new ClearSelectionTask( this ) );
   }
}
