/*
 * Runtime exception for a key that clashes with a set of other keys. The message is formatted from
 * messages[1] with the key, and each id in the set is then appended through a Joiner2 appender
 * built with messages[0]. The exception keeps its own copy of the set and hands out only a
 * read-only view of it.
 */
package com.privavik;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class KeyConflictException extends RuntimeException
{	
	private static final long serialVersionUID = 1L;
	
	private final String _key;
	private final Set<String> _keys;
	
	private static String buildMessage( final String key, final Set<String> keys )
	{
		final StringBuilder message = new StringBuilder( String.format( messages[ 1 ], key ) );
		final Action2 joiner = Joiner2.appenderFor( message, messages[ 0 ] );
		// The ids appear in the iteration order of the set the caller passed in.
		for ( final String id : keys )
		{
			joiner.reset();
			message.append( id );
		}
		return message.toString();
	}
	
	public KeyConflictException( final String key, final Set<String> keys )
	{
		super( buildMessage( key, keys ) );
		_key = key;
		// Copies the set so that later changes to the caller's set do not alter this exception.
		_keys = new HashSet<String>( keys );
	}
	
	public String getKey()
	{
		return _key;
	}
	
	public Set<String> getKeys()
	{
		// Returns an unmodifiable view of the internal copy, so callers can read the keys but
		// cannot change them.
		return Collections.unmodifiableSet( _keys );
	}
	
	private static final String messages[] = 
	{
		decode( toChars( "" ) ),
		decode( toChars( "" ) )
	};
	
	private static char[] toChars( final String raw )
	{
		final char[] cs = raw.toCharArray();
		if (cs.length == 1) cs[ 0 ] ^= 0x64; // 'd'
		return cs;
	}
	
	private static String decode( final char[] cs )
	{
		final int len = cs.length;
		for ( int i = 0; i < len; i++ )
	 		cs[ i ] ^= ( i % 5 ) == 0 ? 0x6D :
					   ( i % 5 ) == 1 ? 0x24 :
					   ( i % 5 ) == 2 ? 0x2F :
					   ( i % 5 ) == 3 ? 0x6F : 0x64;
		return new String( cs ).intern();
	}
}
