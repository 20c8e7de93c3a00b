/*
 * Runnable that retitles a dockable's tab and turns that tab's text red. It asks the parent
 * station for the dockable's property and acts only when that property is a StackDockProperty. The
 * property's index locates the tab in the stack component, and the component's UI is then
 * refreshed.
 */
package com.privavik.quablo;

import bibliothek.extension.gui.dock.theme.eclipse.stack.EclipseTabPane;
import bibliothek.gui.DockStation;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.StackDockStation;
import bibliothek.gui.dock.layout.DockableProperty;
import bibliothek.gui.dock.station.stack.StackDockComponent;
import bibliothek.gui.dock.station.stack.StackDockProperty;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;

class TabTitleUpdater implements Runnable {

    private final DefaultDockable dockable;

    private final String text;

    TabTitleUpdater(DefaultDockable dockable, String result) {

        this.dockable = dockable;
        this.text = result;
    }

    public void run() {

        DockStation station = dockable.getDockParent();

        DockableProperty property = station.getDockableProperty(dockable, null);

        // Any other property type leaves the tab unchanged.
        if (property instanceof StackDockProperty) {
            DockStation sStation = dockable.getDockParent();

            int index = ((StackDockProperty) property).getIndex();

            // These casts require a StackDockStation parent whose stack component is an
            // EclipseTabPane; otherwise they throw ClassCastException.
            StackDockStation ss = (StackDockStation) sStation;

            StackDockComponent component = ss.getStackComponent();

            component.setTitleAt(index, text);

            ((EclipseTabPane) component).getLayerAt(index).setForeground(Color.red);
            
            Component cmp = component.getComponent();
            // updateUI reapplies the look and feel, so the changed title and colour are repainted.
            if (cmp instanceof JComponent) {
                ((JComponent) cmp).updateUI();
            }
        }
    }
}
