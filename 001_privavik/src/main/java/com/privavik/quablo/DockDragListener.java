/*
 * On mouse release, either brings the Dockable to front or docks it at the stored position and
 * ratio, then repaints the owning title bar.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DockDragListener extends MouseAdapter {

   private final Dockable dockable;
   private final DockPosition location;
   private final double ratio;
   private final DockTitleBar owner;

   DockDragListener(final Dockable dockable, final DockPosition location, final double ratio, final DockTitleBar owner) {
      this.dockable = dockable;
      this.location = location;
      this.ratio = ratio;
      this.owner = owner;
   }

   @Override
   public void mouseReleased(final MouseEvent event) {
      // The owner's hasParent flag picks the branch. When it is set but the dockable has no dock
      // parent, nothing moves and only the repaint below runs.
      if (owner.hasParent) {
         if (dockable.getDockParent() != null) {
            DockLayout.bringToFront(dockable);
         }
      } else {
         DockLayout.dockTo(dockable, location, ratio);
      }
      owner.repaint();
   }
}
