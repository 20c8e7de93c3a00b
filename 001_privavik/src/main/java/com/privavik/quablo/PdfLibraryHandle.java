/*
 * Manages one PDF Library instance through a state field. initialize creates the library and marks
 * it INITIALIZED once the native version call succeeds, shutdown terminates and deletes it and
 * marks it SHUTDOWN, and reset only sets the state back to NOT_INITIALIZED without touching the
 * library. The logger given to initialize is kept for every later log call, so a shutdown before
 * any initialize logs with a null logger.
 */
package com.privavik.quablo;

import com.datalogics.PDFL.Library;
import com.privavik.quablo.messages.Messages;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

final class PdfLibraryHandle
{
	private Library library;
	private Logger logger;
	private LibraryState state = LibraryState.NOT_INITIALIZED;
	private static final String[] strings = {decode(decode("")),
			decode(decode("")), decode(decode("")),
			decode(decode("")), decode(decode("")),
			decode(decode("")), decode(decode("")),
			decode(decode(""))};

	/**
	 * Static so it can be used without an instance; the pattern gets the current thread as {0} and
	 * the text as {1}.
	 */
	static void logMessage(String s, Logger logger)
	{
		PdfPageTools.logInfo(MessageFormat.format(Messages.getMessage(strings[7]), Thread.currentThread(), s), logger);
	}

	public void reset()
	{
        this.state = LibraryState.NOT_INITIALIZED;
	}
	
	private void logError(String s, Throwable t)
	{
		PdfPageTools.logError(s, t, logger);
	}
	
	private void log(String s)
	{
		logMessage(s, logger);
	}
	
	void initialize(Logger logger)
	{
        this.logger = logger;
        if (this.state == LibraryState.INITIALIZED)
		{
			log(Messages.getMessage(strings[3]));
        	// When already initialized, the call logs a notice and returns only if
        	// ExternalRunner.mode is 0; otherwise it goes on to create a new Library, replacing
        	// the reference to the current one.
        	if (ExternalRunner.mode == 0) return;
		}
        this.library = new Library(PdfPageTools.getLibraryPaths());
        this.library.setAllowOpeningXFA(true);
        log(Messages.getMessage(strings[6]));
        try
        {
            // The returned version is discarded; the call is there to raise an
            // UnsatisfiedLinkError or other failure before the state is set, so a failure leaves
            // the state unchanged and is rethrown wrapped.
            Library.getDLEVersion();
            this.state = LibraryState.INITIALIZED;
        }
        catch (UnsatisfiedLinkError e)
        {
        	logError(Messages.getMessage(strings[2]), e);
            throw new WrappedException(e);
        }
        catch (Exception e)
        {
        	logError(Messages.getMessage(strings[4]), e);
            throw new WrappedException(e);
        }
        log(Messages.getMessage(strings[5]));
	}

	void shutdown()
	{
		// Only an initialized library is terminated and deleted; the closing message is logged
		// when it was not initialized, or when ExternalRunner.mode is not 0.
		if (this.state == LibraryState.INITIALIZED)
		{
			log(Messages.getMessage(strings[1]));
			this.library.terminate();
			this.library.delete();
			this.state = LibraryState.SHUTDOWN;
        	if (ExternalRunner.mode == 0) return;
		}
		log(Messages.getMessage(strings[0]));
	}
	
	/*********** encoding/decoding ************/
    private static char[] decode(String s)
    {
        // A one-character text is first XORed with the fifth key value, so after decode(char[]) it
        // has been XORed with both the fifth and the first.
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] ^= 7;
        return c;
    }

    /**
     * XORs each char in place with a key that repeats every five positions, then interns the
     * result.
     */
    private static String decode(char[] c)
    {
        int len = c.length;
        for (int i = 0; i < len; i++)
        {
            int k;
            switch (i%5)
            {
                case 0:  k = 'w'; break;
                case 1:  k = 'M'; break;
                case 2:  k = 'q'; break;
                case 3:  k = '/'; break;
                default: k = 7;
            }
            c[i] ^= k;
        }
        return new String(c).intern();
    }
}
