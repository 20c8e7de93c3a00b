/*
 * Hyperlink listener that opens activated links in the desktop mail client. Failures are not
 * rethrown: each of the two checked cases prints a localized message to standard error, formatted
 * with the link's URL. Hover and exit events are ignored.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class MailtoLinkListener implements HyperlinkListener {

    final AboutDialog owner;

    /**
     * Label keys for the two failure messages: 0 for a URL that cannot become a URI, 1 for a mail
     * client launch error.
     */
    private static final String[] texts = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")) };

    private MailtoLinkListener(final AboutDialog owner) {
        this.owner = owner;
    }

    MailtoLinkListener(final AboutDialog owner, final MailtoLinkListener unused) {
        this(owner);
    }

    @Override
    public void hyperlinkUpdate(final HyperlinkEvent event) {
        // Only a click, ACTIVATED, reaches the mail client; ENTERED and EXITED do nothing.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            URL url = event.getURL();
            try {
                // toURI throws URISyntaxException for a URL that is not a valid URI, before any
                // mail client is started.
                Desktop.getDesktop().mail(url
                        .toURI());
            } catch (IOException cause) {
                // The label for key 1 is used as a MessageFormat pattern, with the URL as argument
                // 0.
                System.err.println(MessageFormat
                        .format(
                                Labels
                                        .getLabel(texts[1]),
                                        url));
            } catch (URISyntaxException cause) {
                // Reached when the URL cannot be turned into a URI; the label for key 0 is
                // formatted the same way.
                System.err.println(MessageFormat
                        .format(
                                Labels
                                        .getLabel(texts[0]),
                                        url));
            }
        }
    }

    /**
     * Only a one-character string is changed, by XOR with a fixed value.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 119;
        }
        return chars;
    }

    /**
     * Each char is XORed with one of five values chosen by index mod 5; the result is interned.
     */
    private static String xorDecode(char[] encoded) {
        for (int i = 0, len = encoded.length; i < len; i++) {
            encoded[i] ^= i % 5 == 0 ? 21
                : i % 5 == 1 ? 100
                    : i % 5 == 2 ? 46
                        : i % 5 == 3 ? 127
                            : 119;

        }
        return new String(encoded).intern();
    }
}
