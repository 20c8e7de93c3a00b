package com.privavik.quablo;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Työskentelijä, joka alustaa staattisen lokin annetulla loggerilla.
 * 
 */
class LoggerSetup implements Callable<Void> {

  final TaskRunner2 owner;

  /**
   * Luo työskentelijän.
   * 
   * @param owner
   *          työskentelijän omistaja.
   */
  LoggerSetup(TaskRunner2 owner) {
    this.owner = owner;
  }

  /**
   * Alustaa staattisen lokin.
   * 
   * @return aina null.
   * @throws Exception
   *           jos vika.
   */
  @Override
  public Void call() throws Exception {
    PdfPageTools.initialize(Logger.getLogger(loggerName));

    return null;
  }

  /**
   * Muuntaa salatun merkkijonon merkkitaulukoksi.
   *
   * @param s
   *          salattu rivi.
   * @return merkit taulukkona.
   */
  private static char[] toChars(String s) {
    char chars[] = s.toCharArray();

    if (chars.length == 1) {
      chars[0] ^= (0x52 ^ 0x00);
    }

    return chars;
  }

  /**
   * Avaa salatun merkkitaulukon merkki kerrallaan.
   *
   * @param enc
   *          salatut merkit.
   * @return avattu merkkijono.
   */
  private static String decode(char[] enc) {
    for (int i = 0, z = enc.length; i < z; ++i) {
      enc[i] =
        (char)(enc[i] ^ (
          (i % 5) == 0 ? 0x2F :
            (i % 5) == 1 ? 0x41 :
              (i % 5) == 2 ? 0x09 :
                (i % 5) == 3 ? 0x35 :
                  0x52));

    }

    return new String(enc).intern();
  }

  /**
   * Loggerin avain.
   */
  private static final String loggerName = decode(toChars(""));
}
