package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action to show a dialog to export all pages of all documents.
 */
class AllPagesAction extends AbstractAction {

  /** The parent popup menu. */
  final CorpusMenuButton menuButton;

  AllPagesAction(CorpusMenuButton menuButton, String label) {
    super(label);
    this.menuButton = menuButton;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    menuButton.corpusPanel.openDialog(CorpusKind.CORPUS_ALL_PAGES);
  }
}
