package com.privavik.quablo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Abstrakti pohja ikkunoille, joiden sisältöpaneeliin lisätään komponentteja.
 *
 */
public abstract class BaseFrame extends JFrame implements ViewComponent {

  /**
   * Sovelluksen nimi.
   */
  protected static final String appTitle;

  /**
   * Sovelluksen kuvaus.
   */
  protected static final String appVersion;
  static {
    appTitle = BuildInfo.getName();
    appVersion = BuildInfo.describe();
  }
  /**
   * Paneeli, johon dialogit voidaan lisätä.
   */
  private final JPanel contentPanel;

  /**
   * Ikkunan konstruktorille etiketit.
   */
  private static final String[] labels = {
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")) };

  /**
   * Luo uuden näkymäikkunan sopivasti asetetulla otsikkopalkilla ja tekstillä.
   * 
   * @param viewTitle
   *          ikkunan otsikko.
   * @param viewTagline
   *          valinnainen alaotsikko.
   */
  public BaseFrame(String viewTitle, String viewTagline) {
    UiHelper.setSystemLookAndFeel();
    this.setResizable(false);
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.setTitle(appTitle + labels[0] + viewTitle);

    this.contentPanel = new JPanel(new BorderLayout());

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(this.contentPanel, labels[1].isEmpty() ? null : labels[1]);

    if (viewTagline != null) {
      JPanel descriptionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      descriptionPanel.add(new JLabel(viewTagline));

      descriptionPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
      this.getContentPane().add(descriptionPanel, labels[2].isEmpty() ? null : labels[2]);
    }
  }

  /**
   * Oletuksena ei tee mitään.
   */
  @Override
  public void buildContent() {
  }

  /**
   * Lisää annetun komponentin sisältöpaneeliin annetulla asettelurajoitteella.
   * 
   * @param component
   *          paneeli tai muu komponentti, joka lisätään.
   * @param title
   *          asettelun rajoite.
   */
  protected final void addPanel(JComponent component, String title) {
    this.contentPanel.add(component, title.isEmpty() ? null : title);
  }

  /**
   * Sopii tämän näkymän koko sen sisältöön ja keskittää ikkunan näytölle.
   */
  protected final void fitToContent() {
    this.pack();
    this.setSize(this.getSize().width + 50, this.getSize().height);
    UiHelper.centerOnScreen((Window) this);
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
      chars[0] ^= (0x29 ^ 0x00);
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
        (char)(enc[i] ^ ((i % 5) == 0 ? 37
          : (i % 5) == 1 ? 40
          : (i % 5) == 2 ? 113
          : (i % 5) == 3 ? 57
          : 41));
    }
    return new String(enc).intern();
  }
}
