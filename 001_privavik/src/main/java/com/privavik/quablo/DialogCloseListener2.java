package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the {@link MessageDialog} and notifies the threads waiting on its lock.
 *
 *
 */
class DialogCloseListener2 implements ActionListener
{
   private final MessageDialog outer;


   /**
    * Construct a DialogCloseListener2
    *
    * @param dialog
    *           A {@link MessageDialog} instance.
    */
   DialogCloseListener2( MessageDialog dialog )
   {
      outer = dialog;
   }


   @Override
   public void actionPerformed( ActionEvent event )
   {
      outer.dispose();

      synchronized( MessageDialog.access$0( outer ) )
      {
         ParentDialog.setFinished( MessageDialog.access$2( outer ), true );
         MessageDialog.access$0( outer ).notifyAll();
      }
   }
}
