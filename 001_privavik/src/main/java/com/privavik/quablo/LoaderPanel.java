/*
 * Shows a progress component under a title read from a static string, starts an
 * ErrorReporterThread handed this panel, and then fits the panel to the screen. The thread starts
 * before fitToScreen runs, so it may already be running while layout is still being sized.
 */
package com.privavik.quablo;

final class LoaderPanel extends AbstractDocumentPanel
{
	private static final long serialVersionUID = 1L;
	private static final String title;
	
	public LoaderPanel(Holder<NamedSource> parentSource)
	{
		super(parentSource);
		addComponent(UiHelper.createProgressPanel(), title);
		
		startLoader();
		fitToScreen();
	}
	
	private void startLoader()
	{
		new ErrorReporterThread(this).start();
	}
	
	// XOR-decodes the obfuscated string constants
	private static char[] toXorChars(final String term)
	{
		final char[] chars = term.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (chars[0] ^ 44);
		}
		return chars;
	}
	
	private static String xorDecode(final char[] chars)
	{
		// The mask cycles by index mod 5 through 19, 106, 111, 42, 44, on top of the extra XOR
		// with 44 for a one-char input.
		for (int i = 0, n = chars.length; i < n; i++)
		{
			int base;
			switch (i % 5)
			{
				case 0:
					base = 19;
					break;
				case 1:
					base = 106;
					break;
				case 2:
					base = 111;
					break;
				case 3:
					base = 42;
					break;
				default:
					base = 44;
					break;
			}
			chars[i] = (char) (chars[i] ^ base);
		}
		return new String(chars).intern();
	}
	
	static
	{
		title = xorDecode(toXorChars(""));
	}
	
}
