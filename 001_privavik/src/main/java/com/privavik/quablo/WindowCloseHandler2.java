package com.privavik.quablo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ikkunan sulkujen käsittelijä, joka kertoo päädialogille keskeytyksestä.
 */
class WindowCloseHandler2 extends WindowAdapter {

  /**
   * Dialogi, jonka sulkemista käsitellään.
   */
  final RangeDialog owner;

  /**
   * Luo sulkukäsittelijän dialogille.
   * 
   * @param owner
   *          dialogi, jonka sulkemista käsitellään.
   */
  WindowCloseHandler2(RangeDialog owner) {
    this.owner = owner;
  }

  /**
   * Ilmoittaa dialogille keskeytyksestä ja tuhoaa dialogin.
   * 
   * @param event
   *          käsiteltävä ikkunatapahtuma.
   */
  @Override
  public void windowClosing(WindowEvent event) {
    this.owner.resultCallback.setValue(Boolean.FALSE);
    this.owner.dispose();
  }
}
