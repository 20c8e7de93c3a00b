package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

abstract class AbstractSupportDialog extends TitledModalDialog
{
	private static final long serialVersionUID = 1L;
	private static final String[] strings = {decode(decode("")), decode(decode("")),
			decode(decode("")), decode(decode("")),
			decode(decode(""))};

    AbstractSupportDialog(final String title)
    {
        super(title, null);
    }

    /** Offers to report the failure and retries as long as the user confirms. */
    private static void reportFailure(final com.privavik.LicenseException exc)
    {
		int confirm = UiHelper.askConfirmWithTitleAndType(Labels.getLabel(strings[3]), Labels.getLabel(strings[4]), 
				0, 0);
        while (confirm == 0)
        {
        	confirm = 1;
        	final int hash = ErrorReporter.computeHash(exc);
        	final Navigable progress = new ProgressDialog(null);
        	try
        	{
        		progress.advance();
        		ErrorReporter.report(exc, progress, hash);
        	}
        	catch (final Exception e)
        	{
        		confirm = UiHelper.askConfirmWithTitleAndType(Labels.getLabel(strings[2]), Labels.getLabel(strings[1]),
    					0, 0);
        	}
        	finally
        	{
        		progress.reset();
        	}
        }
    }
    
    public static String getVersion()
    {
		try
		{
			return LicenseManager.getProductCode();
		}
		catch (com.privavik.LicenseException exc)
		{
			reportFailure(exc);
			return strings[0];
		}
    }
    
    /************** encoding/decoding **************/
    private static char[] decode(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1)
            c[0] ^= '9';
        return c;
    }

    private static String decode(char[] c)
    {
        int len = c.length;
        for (int i = 0; i < len; i++)
        {
            int k;
            switch (i%5)
            {
                case 0:  k = '\u000e'; break;
                case 1:  k = '_'; break;
                case 2:  k = '\u001a'; break;
                case 3:  k = 'p'; break;
                default: k = '9';
            }
            c[i] ^= k;
        }
        return new String(c).intern();
    }
}
