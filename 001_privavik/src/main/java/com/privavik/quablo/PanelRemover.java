package com.privavik.quablo;

import javax.swing.JPanel;

class PanelRemover extends Thread {

  /**
   * Ikkuna, josta paneeli poistetaan.
   */
  final TaskListPanel owner;

  /**
   * Poiston kohde.
   */
  private final JPanel removed;

  /**
   * Luo paneelin poistajan.
   * 
   * @param owner
   *          ikkuna, josta paneeli poistetaan.
   * @param panel
   *          poistettava paneeli.
   */
  PanelRemover(TaskListPanel owner, JPanel panel) {
    this.owner = owner;
    this.removed = panel;
  }

  /**
   * Odottaa hetken ja poistaa paneelin. Jos kohteita ei ole jäljellä, ikkuna piilotetaan; muuten asettelu päivitetään.
   */
  @Override
  public void run() {
    try {
      Thread.sleep(500);
    } catch (InterruptedException ex) {
      /* ei toimintaa. */
    }

    if (removed != null) {
      this.owner.panel.remove(removed);
    }
    if (this.owner.tasks.isEmpty()) {
      this.owner.setVisible(false);
      return;
    }

    this.owner.fitToScreen();
  }
}
