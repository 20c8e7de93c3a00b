/*
 * Helpers for DockingFrames dockables. findPanel searches the Swing component tree under a
 * dockable for a DocumentPanel. removeFromParent detaches a dockable from a stack or split station
 * while the controller's layout is frozen. The layout is melted in a finally block, so it is
 * re-enabled even when the removal throws.
 */
package com.privavik.quablo;

import bibliothek.gui.DockController;
import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.StackDockStation;

import java.awt.Component;
import java.awt.Container;

public final class DockUtil {

    public static DocumentPanel findPanel(Dockable dockable) {
        return findPanel(new Component[]{dockable.getComponent()});
    }

    public static void removeFromParent(Dockable dockable, DockController controller) {
        controller.freezeLayout();
        try {
            DockStation parent = dockable.getDockParent();
            if (parent instanceof StackDockStation) {
                // A stack station removes by position, so the dockable's index is looked up first;
                // the early return still runs the finally block.
                int index = ((StackDockStation) parent).indexOf(dockable);
                ((StackDockStation) parent).remove(index);
                return;
            }
            // A parent of any other station type is left unchanged.
            if (parent instanceof SplitDockStation) {
                ((SplitDockStation) parent).removeDockable(dockable);
            }
        }
        finally {
            controller.meltLayout();
        }
    }

    /**
     * Returns null when nothing matches, including for an empty array.
     */
    static DocumentPanel findPanel(Component[] children) {
        for (Component component : children) {
            // A DocumentPanel at this level is returned before anything below it is examined.
            if (component instanceof DocumentPanel) {
                return (DocumentPanel) component;
            }
            if (component instanceof Container) {
                Component[] childComponents = ((Container) component).getComponents();
                return findPanel(childComponents);
            }
        }
        return null;
    }

    private DockUtil() {
    }
}
