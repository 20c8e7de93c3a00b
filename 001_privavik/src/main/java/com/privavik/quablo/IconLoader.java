package com.privavik.quablo;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Apuväline ikonien lataukseen. Lataa kuvat luokkapolulta tunnisteen polun perusteella.
 *
 */
public final class IconLoader {

  /**
   * Varakuvake, jos varsinaista ei löydy.
   */
  private static final ImageIcon placeholder =
    new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB),
      decode(toChars("")));

  /**
   * Lataa annettua tunnistetta vastaava kuvake käyttäen luokkapolkua.
   *
   * @param iconId
   *                ikoniresurssin tunniste.
   * @return ladattu kuvake tai paikkamerkki, jos ei löydy.
   *
   */
  public static ImageIcon loadIcon(IconId iconId) {
    URL url =
      ClassLoader.getSystemClassLoader().getResource(iconId.getPath());

    if (url == null) {
      return placeholder;
    }

    return new ImageIcon(url);
  }

  /**
   * Estää luomasta oliota.
   */
  private IconLoader() {
  }

  /**
   * Muuntaa salatun merkkijonon merkkitaulukoksi.
   *
   * @param s
   *          merkkiketju, joka muutetaan taulukoksi.
   * @return säilötyt merkit.
   */
  private static char[] toChars(String s) {
    char chars[] = s.toCharArray();

    if (chars.length == 1) {
      chars[0] ^= (64 ^ 0);
    }
    return chars;
  }

  /**
   * Avaa salatun merkkiketjun.
   *
   * @param enc
   *           salattu taulukko.
   * @return avattu merkkijono.
   */
  private static String decode(char enc[]) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] =
        (char)(enc[i] ^ (
          (i % 5) == 0 ? 14 :
            (i % 5) == 1 ? 58 :
              (i % 5) == 2 ? 31 :
                (i % 5) == 3 ? 36 :
                  64));

    }
    return new String(enc).intern();
  }
}
