/*
 * Application exception whose message lists URLs. The constructor looks up two message keys held
 * in strings, appends each URL on its own line after the first message, and passes the second
 * message as the other argument to ApplicationException.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

public class MultiUrlException extends ApplicationException {

  private static String joinUrls(final List<URL> urls) {
    final boolean altFlow = GlobalFlags.altFlow;
    final StringBuilder string = new StringBuilder();
    boolean proceed = altFlow;
    // Each URL is preceded by a newline, so for URLs a and b the result is "\na\nb": a leading
    // newline and no trailing one.
    for (Iterator<URL> it = urls.iterator(); proceed || it.hasNext(); proceed = false) {
      final URL resource = it.next();
      string.append("\n");
      string.append(resource);
    }
    return string.toString();
  }

  /**
   * Both keys are built once at class load through toXorChars and xorDecode, and then interned.
   */
  private static final String[] strings = {xorDecode(toXorChars("")),
    xorDecode(toXorChars(""))};

  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= 2;
    }
    return data;
  }

  /**
   * XORs each char with one of five keys chosen by its index modulo 5, so index 6 takes the case 1
   * key.
   */
  private static String xorDecode(final char[] data) {
    for (int i = 0, j = data.length; i < j; i++) {
      switch(i % 5) {
        case 0:
          data[i] ^= 13;
          break;
        case 1:
          data[i] ^= 'k';
          break;
        case 2:
          data[i] ^= '\u007F';
          break;
        case 3:
          data[i] ^= '@';
          break;
        default:
          data[i] ^= 2;
      }
    }
    return new String(data).intern();
  }

  public MultiUrlException(final List<URL> urls) {
    // strings[1] resolves the headline text that precedes the URL list; strings[0] resolves the
    // second constructor argument.
    super(Messages.getMessage(strings[1]) + joinUrls(urls), Messages.getMessage(strings[0]));
  }
}
