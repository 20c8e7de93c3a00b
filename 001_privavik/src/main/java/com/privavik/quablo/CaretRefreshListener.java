/*
 * Reacts to every caret movement in a text component by asking the tree search panel to show its
 * search field.
 */
package com.privavik.quablo;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretRefreshListener implements CaretListener {
  final TreeSearchPanel treeSearchPanel;

  CaretRefreshListener(final TreeSearchPanel treeSearchPanel) {
    super();
    this.treeSearchPanel = treeSearchPanel;
  }

  /**
   * Runs once per caret change, so showSearchField can be called many times in a row.
   */
  @Override public void caretUpdate(final CaretEvent caretEvent) {
    treeSearchPanel.showSearchField();
  }
}
