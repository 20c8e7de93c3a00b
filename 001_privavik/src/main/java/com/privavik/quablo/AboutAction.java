/*
 * Swing action that opens a mail message through ErrorReporter.sendMailTo when triggered. The
 * subject is formatted from a label with the UpdateDialog title prefix and suffix, and the body
 * from the licensee and the version. All texts come from a static table that the two decode
 * methods fill at class load, so it is ready before either constructor runs. A URISyntaxException
 * is rethrown as AppException4 and an IOException as ApplicationException; actionPerformed
 * declares no checked exceptions, so both must be unchecked.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;

final class AboutAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	final UpdateDialog dialog;

	/**
	 * Each entry is passed through decode(String) and then decode(char[]). Entry 0 is the action
	 * name and also the first argument of sendMailTo, entries 2 and 5 are label keys for the
	 * subject and body patterns, and 1, 3 and 4 feed the two failure paths.
	 */
	private static final String[] strings = {decode(decode("")),
			decode(decode("")),
			decode(decode("")),
			decode(decode("")),
			decode(decode("")),
			decode(decode(""))};

    /**
     * @see AbstractAction#AbstractAction(java.lang.String)
     */
    private AboutAction(final UpdateDialog dialog)
    {
        super(strings[0]);
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("synthetic-access")
	@Override
	public void actionPerformed(final ActionEvent e)
    {
        try
        {
            // The body pattern gets an Object array of licensee then version, so its placeholders
            // {0} and {1} take those two values in that order.
            ErrorReporter.sendMailTo(strings[0],
                    MessageFormat.format(Labels.getLabel(strings[2]), UpdateDialog.titlePrefix, UpdateDialog.titleSuffix),
                    MessageFormat.format(Labels.getLabel(strings[5]), new Object[] 
                    {
                    	LicenseManager.getProvider().getLicensee(), UpdateDialog.getVersion()
                    }));
        }
        catch (final URISyntaxException exc)
        {
            throw new AppException4(strings[4], exc);
        }
        catch (final IOException exc)
        {
            throw new ApplicationException(Labels.getLabel(strings[3]), Labels.getLabel(strings[1]));
        }
    }

    AboutAction(final UpdateDialog dialog, final AboutAction other)
    {
        this(dialog);
    }
    
	/************** encoding/decoding **************/
    private static char[] decode(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1)
            c[0] ^= '\r';
        return c;
    }

    /**
     * XORs each char in place with a key that repeats every five positions (indices 0, 5 and 10
     * share the first key character), then interns the result so equal entries share one String
     * instance.
     */
    private static String decode(char[] c)
    {
        int len = c.length;
        for (int i = 0; i < len; i++)
        {
            int k;
            switch (i%5)
            {
                case 0:  k = 'P'; break;
                case 1:  k = 'k'; break;
                case 2:  k = 'h'; break;
                case 3:  k = '7'; break;
                default: k = '\r';
            }
            c[i] ^= k;
        }
        return new String(c).intern();
    }
}
