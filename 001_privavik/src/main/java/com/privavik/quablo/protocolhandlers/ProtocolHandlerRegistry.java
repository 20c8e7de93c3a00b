package com.privavik.quablo.protocolhandlers;

import com.privavik.quablo.NamedValue2;
import com.privavik.quablo.protocolhandlers.quabloresource.Handler;

/**
 * Registers the parent package of the resource protocol handler in a system
 * property, keeping any previous value of that property after it.
 */
public final class ProtocolHandlerRegistry {

	private static final String protocolHandlersProperty = decodeChars(toKeyChars(""));

	public static boolean tracing = false;

	
	
	/**
	 * Puts the parent package of the handler package in front of the current
	 * value of the system property.
	 */
	static public void registerHandlerPackage() {
		final boolean traced = tracing;
		if (protocolHandlersProperty.isEmpty())
			return;
		final Class<Handler> handlerClass = Handler.class;
		final String handlerPackageName = handlerClass.getPackage().getName();
		final int separator = handlerPackageName.lastIndexOf('.');
		
		final StringBuilder handlerRootPackageNameBuilder = new StringBuilder(handlerPackageName.substring(0, separator));
		final String previousRootPackageName = System.getProperty(protocolHandlersProperty);
		if (previousRootPackageName != null) {
			handlerRootPackageNameBuilder.append("");
			handlerRootPackageNameBuilder.append(previousRootPackageName);
		}
		System.setProperty(protocolHandlersProperty, handlerRootPackageNameBuilder.toString());

		if (traced) {
			++NamedValue2.counter;
		}
	}

	private static char[] toKeyChars(String keyStrings) {
		final char[] keyChars = keyStrings.toCharArray();
		if (keyChars.length == 1) {
			keyChars[0] ^= '~';
		}
		return keyChars;
	}

	// XOR with a repeating five-character key
	private static String decodeChars(char[] keyChars) {
		final int cEnd = keyChars.length;
		for (int c = 0; c < cEnd; c++) {
			final int key = keyChars[c];
			final char adjust;
			switch (c % 5) {
			case 0:
				adjust = '~';
				break;
			case 1:
				adjust = '`';
				break;
			case 2:
				adjust = '&';
				break;
			case 3:
				adjust = '+';
				break;
			default:
				adjust = '~';
			}
			keyChars[c] = (char) (key ^ adjust);
		}
		return new String(keyChars).intern();
	}

}
