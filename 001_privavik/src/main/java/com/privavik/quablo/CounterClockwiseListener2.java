/*
 * On each action, posts an IndexedEvent2 to the toolbar's event bus asking for a counter-clockwise
 * turn.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CounterClockwiseListener2 implements ActionListener {

  final MenuOwner pageToolBar;

  CounterClockwiseListener2(final MenuOwner pageToolBar) {
    super();
    this.pageToolBar = pageToolBar;
  }

  @Override public void actionPerformed(final ActionEvent actionEvent) {
    // The event carries the controller's current document and the toolbar's totalPages, both read
    // at the moment of the action.
    pageToolBar.eventBus.postAll(new IndexedEvent2(pageToolBar.controller.getDocument(), pageToolBar.totalPages, Direction.COUNTER_CLOCKWISE));
  }
}
