/*
 * Menu action shown with the given display text; firing it makes the owning CorpusMenuButton's
 * corpus panel open its dialog for CorpusKind.DOCUMENT.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches to the {@link CorpusKind#DOCUMENT} mode.
 * 
 */
class DocumentAction extends AbstractAction
{
   DocumentAction( CorpusMenuButton owner, final String display )
   {
      super( display );

      outer = owner;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      outer.corpusPanel.openDialog( CorpusKind.DOCUMENT );
   }


   private final CorpusMenuButton outer;
}
