/*
 * Menu action labelled with the given name; when fired, it reaches the corpus panel through its
 * menu button and asks it to open the dialog for CorpusKind.CORPUS.
 */
package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CorpusAction extends AbstractAction {
    final CorpusMenuButton menuButton;

    CorpusAction(CorpusMenuButton corpusMenuButton, String name) {
        super(name);
        menuButton = corpusMenuButton;
    }

    /** @see AbstractAction#actionPerformed(ActionEvent) */
    @Override
    public void actionPerformed(ActionEvent event) {
        menuButton.corpusPanel.openDialog(CorpusKind.CORPUS);
    }

}
