package com.privavik.quablo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Valikkotoiminto, joka välittää näkymän sisältöpaneelille.
 *
 */
class ContentPaneAction extends AbstractAction {

  /**
   * Omistava kontekstivalikko.
   */
  final ContextMenu owner;

  /**
   * Sisältöpaneeli, jolle näkymä välitetään.
   */
  private final BoardPanel contentPane;

  /**
   * Valikkokohdan näkymä.
   */
  private final EditorView view;

  /**
   * Luo action-objektin kontekstivalikolle.
   *
   * @param owner
   *          alkuperäinen kontekstivalikko.
   * @param name
   *          näytön etiketti.
   * @param contentPane
   *          sisältöpaneeli, jolle näkymä välitetään.
   * @param view
   *          valikkokohdan näkymä.
   */
  ContentPaneAction(ContextMenu owner, String name,
    BoardPanel contentPane, EditorView view) {

    super(name);
    this.owner = owner;
    this.contentPane = contentPane;
    this.view = view;
  }

  /**
   * Välittää näkymän sisältöpaneelille.
   *
   * @param e
   *          Action-event, joka aloittaa toiminnan.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    this.contentPane.sendRequest(this.view);
  }
}
