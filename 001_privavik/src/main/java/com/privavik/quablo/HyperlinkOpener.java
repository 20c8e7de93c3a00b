/*
 * Listens for hyperlink events from the documentation panel and, on activation only, parses the
 * link description as a URI and opens it in the desktop browser. Entered and exited events are
 * ignored. A browse IO failure is rethrown as UriListException carrying the one URI, and a
 * malformed description as AppException4 with a fixed message.
 */
package com.privavik.quablo;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens an url in a separate window
 */
final class HyperlinkOpener implements HyperlinkListener
{
	/**
	 * documentation panel
	 */
	final DocumentationPanel panel;

	/**
	 * private constructor
	 */
	private HyperlinkOpener(final DocumentationPanel component)
	{
		this.panel = component;
	}

	HyperlinkOpener(final DocumentationPanel owner, final HyperlinkOpener unused)
	{
		this(owner);
	}

	/**
	 * an action that opens a hyperlink
	 */
	@Override
	public void hyperlinkUpdate(final HyperlinkEvent e)
	{
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			URI uri = null;
			try
			{
				uri = new java.net.URI(e.getDescription());
				Desktop.getDesktop().browse(uri);
			} catch (IOException e1)
			{
				// uri is set here, since the IO failure can only come from browse after parsing
				// succeeded.
				final List<URI> uris = Collections.singletonList(uri);
				throw new UriListException(uris);
			} catch (URISyntaxException e1)
			{
				throw new AppException4(failureMessage, e1);
			}
		}
	}

	private static final String failureMessage = decodeString(decodeChars(""));

	private static char[] decodeChars(String encodedString)
	{
		char[] encodedData = encodedString.toCharArray();
		if (encodedData.length == 1)
		{
			encodedData[0] = (char) (encodedData[0] ^ (char) (75));
		}
		return encodedData;
	}

	private static String decodeString(final char[] encodedData)
	{
		// XORs each char in place with a key cycling by index modulo 5, then interns the result.
		for (int i = 0, encodedDataLength = encodedData.length; i < encodedDataLength; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 90;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 75;
			}
			encodedData[i] ^= key;
		}
		return new String(encodedData).intern();
	}
}
