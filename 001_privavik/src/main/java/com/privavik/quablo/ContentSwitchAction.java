/*
 * Labeled menu action that exports the board panel's active area through the context menu. The
 * area is read on each click, not when the action is built.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ContentSwitchAction extends AbstractAction {

   final ContextMenu menu;
   private final BoardPanel contentPane;

   ContentSwitchAction(ContextMenu menu, String label, BoardPanel contentPane) {
      super(label);
      this.menu = menu;
      this.contentPane = contentPane;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      menu.exportSelection(contentPane.getActiveArea());
   }
}
