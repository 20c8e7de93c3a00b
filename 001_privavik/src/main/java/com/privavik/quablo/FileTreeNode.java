package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.File;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Puun solmu, joka edustaa raporttinäkymää ja näyttää kuvakkeen merkkeineen.
 */
public final class FileTreeNode extends DefaultMutableTreeNode implements IconHolder {

  /**
   * Sarjallistamisen versio.
   */
  private static final long serialVersionUID = -2012764636748123454L;

  /**
   * Solmun lisäteksti.
   */
  private String label;

  /**
   * Näytetäänkö solmu laajassa muodossa.
   */
  private boolean verbose;

  /**
   * Solmun kuvake merkkeineen.
   */
  private IconOverlay badge;

  /**
   * Solmun tekstit.
   */
  private static final String[] labels = {
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")) };

  /**
   * Luo uuden solmun. Jos näkymässä on varoituksia, kuvakkeeseen lisätään varoitusmerkki.
   * 
   * @param userObject
   *          solmun raporttinäkymä.
   * @param icon
   *          kuvake, joka näytetään solmun kanssa.
   * @param verbose
   *          jos true, käytetään laajaa esitystä.
   */
  public FileTreeNode(ReportView userObject, Icon icon, boolean verbose) {
    super(userObject);

    this.verbose = verbose;
    this.badge = new IconOverlay(icon, null);

    if (userObject.hasWarnings()) {
      this.addBadge(IconLoader.loadIcon(IconId.BADGE_WARNING));
      this.setLabel(Labels.getLabel(labels[0]));
    }
  }

  /**
   * Palauttaa solmun kuvakkeen.
   * 
   * @return solmun kuvake.
   */
  @Override
  public Icon getIcon() {
    return this.badge;
  }

  /**
   * Palauttaa solmun kuvakkeen pois käytöstä olevalle tilalle.
   * 
   * @return solmun kuvake.
   */
  @Override
  public Icon getDisabledIcon() {
    return this.badge;
  }

  /**
   * Palauttaa solmun raporttinäkymän.
   * 
   * @return solmun raporttinäkymä.
   */
  public ReportView getData() {
    return (ReportView) this.userObject;
  }

  /**
   * Palauttaa solmun kuvakkeen rollover-tilalle.
   * 
   * @return solmun kuvake.
   */
  @Override
  public Icon getRolloverIcon() {
    return this.badge;
  }

  /**
   * Palauttaa solmun lisätekstin.
   * 
   * @return solmun lisäteksti.
   */
  public String getLabel() {
    return this.label;
  }

  /**
   * Lisää merkin solmun kuvakkeeseen.
   * 
   * @param icon
   *          lisättävä merkki.
   */
  public void addBadge(Icon icon) {
    this.badge.setOverlay(icon);
  }

  /**
   * Asettaa laajan esitysmuodon.
   * 
   * @param dbg
   *          true, jos solmu esitetään laajassa muodossa.
   */
  public void setVerbose(boolean dbg) {
    this.verbose = dbg;
  }

  /**
   * Korvaa solmun kuvakkeen.
   */
  @Override
  public void setIcon(Icon icon) {
    this.badge = new IconOverlay(icon, null);
  }

  /**
   * Ei tee mitään.
   */
  @Override
  public void setText(String overlay) {
  }

  /**
   * Asettaa solmun lisätekstin.
   * 
   * @param name
   *          solmun lisäteksti.
   */
  public void setLabel(String name) {
    this.label = name;
  }

  /**
   * Muuntaa solmun merkkijonoksi.
   * 
   * @return Solmun esine merkkijonoesityksenä esitysmuodosta riippuen.
   */
  @Override
  public String toString() {
    String str;

    if (this.userObject instanceof ReportView) {
      if (this.verbose) {
        return labels[5] + ((ReportView) this.userObject).getPath()
          + labels[4] + ((ReportView) this.userObject).getDescription()
          + labels[2];
      }

      str = ((ReportView) this.userObject).getPath();

      final int mark = str.lastIndexOf(File.separator);

      if (((ReportView) this.userObject).useShortName()) {
        if (mark != -1) {
          str = str.substring(mark + 1);
        }
      }

      return labels[5] + str + labels[3];

    } else if (this.userObject != null) {
      return this.userObject.toString();

    } else {
      return labels[1];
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
      chars[0] ^= (0x4a ^ 0x00);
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
        (char)(enc[i] ^ ((i % 5) == 0 ? 21
          : (i % 5) == 1 ? 16
          : (i % 5) == 2 ? 103
          : (i % 5) == 3 ? 68
          : 74));
    }
    return new String(enc).intern();
  }
}
