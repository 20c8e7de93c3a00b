package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Virhedialogi, jossa käyttäjä voi valita virheen ilmoittamisen.
 */
final class ErrorDialog extends ExceptionDialog {

  /**
   * Virheen käsittelijä.
   */
  private final AsyncHandler reporter2;

  /**
   * Valintaruutu virheen ilmoittamiseen.
   */
  private final JCheckBox reportCheck;

  /**
   * Teksti.
   */
  private static final String[] labels = {
    decodeString(toChars("")),
    decodeString(toChars("")),
    decodeString(toChars("")) };

  /**
   * Alustaa virheilmoittajan.
   * 
   * @param source
   *          pääikkuna.
   * @param ex
   *          virhe tai varoitus.
   * @param reporter
   *          virheiden ilmoitus.
   * @param context
   *          tehtävien suorittaja.
   */
  ErrorDialog(JFrame source, Throwable ex, AsyncHandler reporter, Controller context) {
    super(source, ex, reporter, context);

    this.reporter2 = reporter;
    this.reportCheck = new JCheckBox();
    this.reportCheck.setText(Labels.getLabel(labels[1]));
    this.reportCheck.setSelected(false);

    this.addComponent(this.reportCheck);
    this.pack();
  }

  /**
   * Tuhoaa dialogin. Jos käyttäjä valitsi ilmoittamisen, virhe välitetään käsittelijälle; muuten käsittelijälle
   * ilmoitetaan onnistumisesta.
   */
  @Override
  public void dispose() {
    super.dispose();

    if (this.reportCheck.isSelected()) {
      this.reporter2.onError(getError());
      return;
    }

    this.reporter2.onSuccess();
  }

  /**
   * Lisää virheen otsikon kuvakkeineen.
   * 
   * @return aina true.
   */
  @Override
  protected boolean isReportable() {
    JLabel label = new JLabel(Labels.getLabel(labels[0]));

    label.setIcon(IconLoader.loadIcon(IconId.ERROR_ICON));
    this.addComponent(label);

    return true;
  }

  /**
   * Muodostaa yksityiskohdat käyttäen leimaa.
   */
  @Override
  protected JComponent createDetailsComponent() {
    return this.createTitleLabel(Labels.getLabel(labels[2]));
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
      chars[0] ^= (0x16 ^ 0x00);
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
  private static String decodeString(char enc[]) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] =
        (char)(enc[i] ^ ((i % 5) == 0 ? 93
          : (i % 5) == 1 ? 44
          : (i % 5) == 2 ? 85
          : (i % 5) == 3 ? 114
          : 22));
    }
    return new String(enc).intern();
  }
}
