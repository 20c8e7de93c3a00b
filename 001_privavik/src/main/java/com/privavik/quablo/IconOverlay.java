/*
 * Icon that paints an optional overlay icon on top of a required base icon at the same position.
 * The size reported comes from the base icon alone.
 */
package com.privavik.quablo;

import java.awt.Component;
import java.awt.Graphics;
import java.security.InvalidParameterException;

import javax.swing.Icon;

final class IconOverlay implements Icon {

	private Icon			overlay;
	private final Icon		baseIcon;
	/**
	 * Built once at class load by the helpers below and used as the message when a null base icon
	 * is rejected.
	 */
	private static final String	errorMessage	= keyedString(keyedChars(""));

	@Override
	public int getIconHeight() {
		return baseIcon.getIconHeight();
	}

	@Override
	public int getIconWidth() {
		return baseIcon.getIconWidth();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The order matters: the base is painted first so the overlay is drawn over it.
		baseIcon.paintIcon(c, g, x, y);
		if (overlay != null) {
			overlay.paintIcon(c, g, x, y);
		}
	}

	/**
	 * Passing null removes the overlay; an overlay larger than the base is clipped to the size the
	 * base reports.
	 */
	public void setOverlay(Icon overlayIcon) {
		overlay = overlayIcon;
	}

	private IconOverlay(Icon anInnerIcon) {
		// Rejecting null here lets the size and paint methods use baseIcon without checks.
		if (anInnerIcon == null) {
			throw new InvalidParameterException(errorMessage);
		}
		baseIcon = anInnerIcon;
	}

	/**
	 * The marker argument is ignored; this constructor only exposes the private one inside the
	 * package.
	 */
	IconOverlay(Icon anInnerIcon, IconOverlay marker) {
		this(anInnerIcon);
	}

	/**
	 * Only a one-character array has its character changed; other lengths are returned as they
	 * are.
	 */
	private static char[] keyedChars(String someText) {
		final char[] cryptoText = someText.toCharArray();
		if (cryptoText.length == 1) {
			cryptoText[0] ^= 6 * 16 + 10;
		}
		return cryptoText;
	}

	private static String keyedString(char[] cryptoChars) {
		// Works in place: each character is XORed with one of five fixed keys, chosen by its index
		// modulo 5, and the result is interned.
		for (int i = 0, len = cryptoChars.length; i < len; i++) {
			switch (i % 5) {
				case 0:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 0 * 16 + 2);
					break;
				case 1:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 4 * 16 + 2);
					break;
				case 2:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 3 * 16 + 14);
					break;
				case 3:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 5 * 16 + 4);
					break;
				default:
					cryptoChars[i] = (char) (cryptoChars[i] ^ 6 * 16 + 10);
					break;
			}
		}
		return new String(cryptoChars).intern();
	}

}
