package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens a project through {@link ProjectLoader} when the welcome panel is clicked.
 * 
 */
class ClickForwarder extends MouseAdapter
{
   private final WelcomePanel4 outer;


   ClickForwarder( WelcomePanel4 welcomePanel4 )
   {
      outer = welcomePanel4;
   }


   @Override
   public void mouseClicked( MouseEvent event )
   {
      ProjectLoader.openDefault( outer.parent );
   }

}
