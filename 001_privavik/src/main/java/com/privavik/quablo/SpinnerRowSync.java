package com.privavik.quablo;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Kuuntelija joka synkronoi spinnerin muutokset taulukon rivimäärään.
 * 
 */
final class SpinnerRowSync implements ChangeListener {
  /**
   * Spinnerin kuuluva päädialogi.
   */
  private final RangeDialog owner;

  /**
   * Muutoksia kuunteleva spinneri.
   */
  private final JSpinner spinner;

  /**
   * Alustaa kuuntelijan parametreillä.
   * 
   * @param owner
   *          kuuluva alustusdialogi.
   * @param spinner
   *          kuunteltava spinneri.
   */
  public SpinnerRowSync(RangeDialog owner, JSpinner spinner) {
    this.owner = owner;
    this.spinner = spinner;
  }

  /**
   * Synkronoi taulukon rivit spinnerin kanssa. Rivejä poistetaan lopusta vain, jos ne ovat tyhjiä; muuten spinneri
   * palautetaan viimeisen ei-tyhjän rivin kohdalle.
   */
  @Override
  public void stateChanged(ChangeEvent event) {
    final DefaultTableModel model =
      (DefaultTableModel)this.owner.getTable().getModel();
    int wanted = (Integer)this.spinner.getValue();
    int has = model.getRowCount();

    if (wanted > has) {
      for (int i = has; i < wanted; ++i) {
        String[] item = new String[model.getColumnCount()];
        item[0] = Integer.toString(model.getRowCount() + 1);
        model.addRow(item);
      }
    }
    if (wanted < has) {
      for (int i = wanted; i < has; ++i) {
        int rowIndex = (model.getRowCount() - 1);
        boolean valid = true;

        for (int j = 1; j < model.getColumnCount(); ++j) {
          valid &= model.getValueAt(rowIndex, j) == null;

          if (!valid) {
            break;
          }
        }
        if (valid) {
          model.removeRow(rowIndex);
        } else {
          this.spinner.setValue(rowIndex + 1);
          return;
        }
      }
    }
  }
}
