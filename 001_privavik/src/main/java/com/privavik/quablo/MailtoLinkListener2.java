package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The type Mailto link listener.
 */
final class MailtoLinkListener2 implements HyperlinkListener {

  /** containing about dialog. */
  final AboutDialog2 dialog;

  /** error message pattern when the mail client can not be opened. */
  private static final String MAIL_ERROR_KEY = decodeXor(toXorChars(""));

  /** error message pattern when URI invalid. */
  private static final String URI_ERROR_KEY = decodeXor(toXorChars(""));

  /**
   * Instantiates a new mailto link listener.
   *
   * @param dialog the containing dialog
   */
  private MailtoLinkListener2(AboutDialog2 dialog) {
    this.dialog = dialog;
  }

  MailtoLinkListener2(AboutDialog2 dialog, MailtoLinkListener2 unused) {
    this(dialog);
  }

  /*
   * (non-Javadoc)
   * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(
   * javax.swing.event.HyperlinkEvent)
   */
  @Override
  public void hyperlinkUpdate(final HyperlinkEvent hyperlinkEvent) {
    if (hyperlinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      final URL url = hyperlinkEvent.getURL();
      try {
        Desktop.getDesktop().mail(url.toURI());
      } catch (final IOException ioException) {
        System.err.println(MessageFormat.format(Labels.getLabel(MAIL_ERROR_KEY), url));
      } catch (final URISyntaxException uriSyntaxWrapper) {
        System.err.println(MessageFormat.format(Labels.getLabel(URI_ERROR_KEY), url));
      }
    }
  }

  /**
   * Decodes the xored chars.
   *
   * @param chars the encoded chars
   *
   * @return the decoded string
   */
  private static String decodeXor(char[] chars) {
    char[] copy = chars;

    for (int i = 0,
        length = copy.length; length > i; i++) {
      int keyIndex;

      switch (i % 5) {

      case 0:
        keyIndex = 0x39;
        break;

      case 1:
        keyIndex = 0x56;
        break;

      case 2:
        keyIndex = 0x42;
        break;

      case 3:
        keyIndex = 0x18;
        break;

      default:
        keyIndex = 0x71;
      }

      copy[i] ^= keyIndex;
    }

    return new String(copy).intern();
  }

  /**
   * Converts the xor string to a char array.
   *
   * @param text the text to convert
   *
   * @return the xor char array
   */
  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x71;
    }
    return chars;
  }
}
