/*
 * Application exception whose first text is a message label followed by each given URI on its own
 * line; a second label is the other argument to ApplicationException.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.net.URI;
import java.util.List;

public class UriListException extends ApplicationException
{
	private static final String[] strings = {decode(decode("")),
			decode(decode(""))};
	
	/**
	 * Each URI is preceded by a newline, so the list starts on a new line after the label; an
	 * empty list adds nothing, and a null list throws NullPointerException.
	 */
	private static String joinUris(List<URI> L)
	{
		StringBuilder S = new StringBuilder();
		for (URI u : L)
		{
			S.append("\n").append(u);
		}
		return S.toString();
	}
	
	public UriListException(List<URI> L)
	{
		super(Messages.getMessage(strings[1]) + joinUris(L), Messages.getMessage(strings[0]));
	}

    /************** encoding/decoding **************/
    private static char[] decode(String s)
    {
        // A one-character text is first XORed with the fifth key value before the main pass.
        char[] c = s.toCharArray();
        if (c.length == 1)
            c[0] ^= 't';
        return c;
    }

    private static String decode(char[] c)
    {
        // XORs each char with a key that repeats every five positions and interns the result, so
        // both table entries are ready once the class loads.
        int len = c.length;
        for (int i = 0; i < len; i++)
        {
            int k;
            switch (i%5)
            {
                case 0:  k = '`'; break;
                case 1:  k = '\u0018'; break;
                case 2:  k = '5'; break;
                case 3:  k = 'Y'; break;
                default: k = 't';
            }
            c[i] ^= k;
        }
        return new String(c).intern();
    }
}
