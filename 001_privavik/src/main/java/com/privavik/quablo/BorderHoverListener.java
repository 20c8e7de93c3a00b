/*
 * Mouse listener for a TreeSearchPanel's discard label. A click empties the search field, and
 * hovering shows a raised bevel border that is swapped back to a one-pixel empty border when the
 * pointer leaves.
 */
package com.privavik.quablo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

class BorderHoverListener extends MouseAdapter {

   final TreeSearchPanel panel;

   BorderHoverListener(TreeSearchPanel panel) {
      this.panel = panel;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      panel.searchField.setText("");
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      panel.discardLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
   }

   @Override
   public void mouseExited(MouseEvent e) {
      panel.discardLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
   }
}
