/*
 * Unchecked exception carrying a message and an optional cause, raised when a cipher operation
 * fails.
 */
package com.privavik;

public class CryptoException extends RuntimeException
{
	public static int counter;

	public CryptoException(String message)
	{
		super(message);
	}
	
	public CryptoException(String message, Throwable t)
	{
		super(message, t);
	}
}
