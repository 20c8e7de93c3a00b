/*
 * Listens to a selectable dock action and, on each selection change, passes whether the action is
 * selected for the one dockable given at construction to UiHelper.setFlagOne; the set of
 * previously affected dockables is not used.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

import java.util.Set;

class DockSelectionListener
        implements SelectableDockActionListener {

  final MainController mainController;
  private final DefaultDockable dockable;

  DockSelectionListener(
          MainController mainController,
          DefaultDockable dockable) {
    this.mainController = mainController;
    this.dockable = dockable;
  }

  @Override
  public void selectedChanged(SelectableDockAction action,
          Set<Dockable> old) {
    UiHelper.setFlagOne(action.isSelected(dockable));
  }

}
