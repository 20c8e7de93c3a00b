package com.privavik.quablo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

  /**
   * Omistava paneeli.
   */
  final FileSettingsPanel owner;

  /**
   * Luo kuuntelijan.
   * 
   * @param owner
   *          kuuntelijan omistaja.
   */
  ActionForwarder(FileSettingsPanel owner) {
    this.owner = owner;
  }

  /**
   * Käynnistää tiedoston valinnan.
   * 
   * @param ev
   *          käsiteltävä tapahtuma.
   */
  @Override
  public void actionPerformed(ActionEvent ev) {
    FileSettingsPanel.chooseFileFor(owner, (SpreadsheetExporter) owner.right);
  }
}
