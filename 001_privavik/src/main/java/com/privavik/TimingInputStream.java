/*
 * InputStream decorator that measures time spent in the wrapped stream's bulk reads. Each
 * read(byte[], int, int) resets a NumericProvider from the stopwatch, delegates to the wrapped
 * stream, and adds the value returned by stop to elapsedTotal. close prints the total to standard
 * error, using messages[0] as a printf format. The single-byte read always throws
 * UnsupportedOperationException.
 */
package com.privavik;

import java.io.IOException;
import java.io.InputStream;

final class TimingInputStream extends InputStream
{
	private final InputStream underlyingInputStream;
	/**
	 * Fetched once when the stream is created and used for every read.
	 */
	final Measurable stopwatch = ProviderHolder.getProvider();
	double elapsedTotal = 0.0;
		private static final String[] messages;
	    
		static
		{
			 // Entry 0 is the printf format used by close, and entry 1 is the message for the
			 // rejected single-byte read.
			 messages = new String[] {
				 xorString(xorChars("")),
				 xorString(xorChars(""))
			 };
		}
		
	TimingInputStream(InputStream underlyingInputStream)
	{
		super();
		this.underlyingInputStream = underlyingInputStream;
	}
	
	// Only reports the accumulated read time; the wrapped stream stays open.
	@Override
	public void close() throws IOException
	{
		System.err.printf(messages[0], this.elapsedTotal);
	}
	
	@Override
	public int read() throws IOException
	{
		throw new UnsupportedOperationException(messages[1]);
	}

	@Override
	public int read(byte b[], int off, int len) throws IOException
	{
		// Time is added even for a zero-length read or a -1 end-of-stream result. If the wrapped
		// read throws, stop is never reached and that interval is not counted.
		final NumericProvider counter = this.stopwatch.getDescriptor();
		counter.reset();
		int read = this.underlyingInputStream.read(b, off, len);
		this.elapsedTotal += counter.stop();
		return read;
	}
	
	/**
	 * Changes only a one-character input, XORing it with 30; other lengths pass through unchanged.
	 */
	private static char[] xorChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] = (char) (30 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * XORs each char in place with the key byte at index i mod 5 and interns the result.
	 */
	private static String xorString(char[] charsToEncode)
	{
		byte xorCode[] =
		{
			41, 100, 35, 16, 30
		};
		
		for (int i = 0; i < charsToEncode.length; ++i)
		{
			char c = charsToEncode[i];
			char xorByte;
			switch(i % xorCode.length)
			{
			default:
				xorByte = (char) xorCode[i % xorCode.length];
			}
			
			c ^= xorByte;
			charsToEncode[i] = c;
		}
		
		String result = new String(charsToEncode).intern();
		return result;
	}
}
