/*
 * Settings interface with named nested sections, string and int getters that take a fallback
 * value, matching setters, a key listing, and clear.
 */
package com.privavik;

interface Preferences2
{
	public Preferences2 section( final String name );

	public String[] keys();

	public String get( final String key, final String defaultValue );

	public int getInt( final String key, final int defaultValue );

	public void put( final String key, final String value );

	public void putInt( final String key, final int value );

	public void clear();
}
