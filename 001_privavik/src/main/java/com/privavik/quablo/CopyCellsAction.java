package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Toiminto, joka kopioi valittuihin taulukon soluihin vastaavat arvot valinnan ruudukosta.
 * 
 */
final class CopyCellsAction extends AbstractAction {
  /**
   * Tekstien avaimet.
   */
  private static final String[] labels = {
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")) };

  /**
   * Dokumentin rivit sisältävä malli.
   */
  private final DefaultTableModel model;

  /**
   * Dialogi, joka omistaa tämän toiminnon.
   */
  private final RangeDialog owner;

  /**
   * Alustaa toiminnon parametreilla.
   * 
   * @param model
   *          dokumentin rivit sisältävä malli.
   * @param owner
   *          toiminnon omistava dialogi.
   */
  CopyCellsAction(DefaultTableModel model, RangeDialog owner) {
    super(Labels.getLabel(labels[2]));

    this.model = model;
    this.owner = owner;
  }

  /**
   * Kopioi valitun alueen solut ruudukosta. Näyttää varoituksen, jos jokin valituista soluista jäi ruudukon
   * ulkopuolelle.
   * 
   * @param event
   *          käynnistystapahtuma.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    boolean mismatch = false;
    int[] rows = owner.getTable().getSelectedRows();
    int[] columns = owner.getTable().getSelectedColumns();

    for (int r : rows) {
      for (int c : columns) {
        try {
          HtmlTextBlock o = this.owner.getSelection().getGridModel().getGrid()[r][c - 1];

          if (o != null) {
            this.model.setValueAt(o.getLabel(), r, c);
          }
        } catch (ArrayIndexOutOfBoundsException e) {
          mismatch = true;
        }
      }
    }
    if (mismatch) {
      UiHelper.showMessageWithTitle(
        Labels.getLabel(labels[1]),
        Labels.getLabel(labels[0]),
        JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Muuntaa salatun merkkijonon merkkitaulukoksi.
   * 
   * @param s
   *          salattu merkkijono.
   * @return merkit taulukkona.
   */
  private static char[] toChars(String s) {
    char chars[] = s.toCharArray();

    if (chars.length == 1) {
      chars[0] ^= (0x69 ^ 0x00);
    }
    return chars;
  }

  /**
   * Avaa salatun merkkitaulukon.
   * 
   * @param enc
   *          salatut merkit.
   * @return avattu merkkijono.
   */
  private static String decode(char enc[]) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] =
        (char)(enc[i] ^ ((i % 5) == 0 ? 57
          : (i % 5) == 1 ? 98
          : (i % 5) == 2 ? 46
          : (i % 5) == 3 ? 60
          : 105));
    }
    return new String(enc).intern();
  }
}
