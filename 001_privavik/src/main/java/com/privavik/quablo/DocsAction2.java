package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * An action to add a documents menu item.
 */
class DocsAction2 extends AbstractAction {


  /** The list of files. */
  private final List docs;

  DocsAction2(TreeMouseHandler treeDialog, String label, List docs) {
    super(label);
    this.handler = treeDialog;
    this.docs = docs;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    this.handler.openFiles(docs);
  }

  final TreeMouseHandler handler;
}
