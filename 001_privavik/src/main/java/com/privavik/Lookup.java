/*
 * Resolves an address string to a Reporter and exposes a readiness flag.
 */
package com.privavik;

public interface Lookup
{
	public Reporter lookup( final String address );
	
	public boolean isReady();
}
