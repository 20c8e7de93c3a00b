/*
 * Gives buffered input and output streams over one File, with a fixed buffer size. When a stream
 * cannot be opened, it throws a RuntimeException whose message comes from messages, filled in with
 * the absolute path. resolve builds a sibling source relative to the file's parent directory.
 * openInputStream goes through openBuffered, which puts a plain FileInputStream under the buffer.
 */
package com.privavik;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileByteSource extends CharsetResource
{
	private static final boolean memoryMapped = false;
	/**
	 * 8 * 1024 * 1024 / 32 = 262144 bytes, used for both the input and the output buffer.
	 */
	private static final int BUFFER_SIZE = 8 * 1024 * 1024 / 32;
	
	private final File file;
	
	public FileByteSource( final File file )
	{
		this.file = file;
	}

	@Override
	public File getFile()
	{
		return file;
	}
	
	@Override
	public InputStream openInputStream()
	{
		return openBuffered();
	}
	
	@Override
	public OutputStream openOutputStream()
	{
		try
		{
			// FileOutputStream creates or truncates the file. A missing parent directory or an
			// unwritable path raises FileNotFoundException, which is rethrown with messages[3].
			return new BufferedOutputStream( new FileOutputStream( file ), BUFFER_SIZE );
		}
		catch ( final FileNotFoundException cause )
		{
			throw new RuntimeException( String.format( messages[ 3 ], file.getAbsolutePath() ), cause );
		}
	}
	
	@Override
	public ManagedFile resolve( final String path )
	{
		// Resolves against the parent directory, so file a/b.txt with path c.txt gives a/c.txt.
		// For a bare file name the parent is null, and File then treats path as relative to the
		// working directory.
		return new FileByteSource( new File( file.getParentFile(), path ) );
	}
	
	@Override
	public URI toUri()
	{
		return getFile().toURI();
	}
	
	@Override
	public boolean isVirtual()
	{
		return true;
	}
	
	@Override
	public String toString()
	{
		return String.format( messages[ 0 ], file.getAbsolutePath() );
	}
	
	private InputStream openBuffered()
	{
		try
		{
			// passThrough returns its argument unchanged, so only the BufferedInputStream wraps
			// the raw file stream.
			final InputStream stream = passThrough( new FileInputStream( file ) );
			return new BufferedInputStream( stream, BUFFER_SIZE );
		}
		catch ( final FileNotFoundException cause )
		{
			throw new RuntimeException( String.format( messages[ 1 ], file.getAbsolutePath() ), cause );
		}
	}

	/**
	 * FileNotFoundException is caught before IOException because it is a subclass, so a failed
	 * open reports messages[1] and a failed mapping reports messages[2].
	 */
	private InputStream openMapped()
	{
		try 
		{
			final FileInputStream stream = new FileInputStream( file );
			// Maps the whole file read-only, from offset 0 to its current length. FileChannel.map
			// rejects sizes above Integer.MAX_VALUE.
			final MappedByteBuffer buffer = stream.getChannel().map( FileChannel.MapMode.READ_ONLY, 0, file.length() );
			return passThrough( new MappedFileInputStream( stream, buffer ) );
		}
		catch ( final FileNotFoundException cause )
		{
			throw new RuntimeException( String.format( messages[ 1 ], file.getAbsolutePath() ), cause );
		}
		catch ( final IOException cause )
		{
			throw new RuntimeException( String.format( messages[ 2 ], file.getAbsolutePath() ), cause );
		}
	}
	
	private InputStream wrapStream( final InputStream stream )
	{
		return new TimingInputStream( stream );
	}
	
	private InputStream passThrough( final InputStream stream )
	{
		return stream;
	}
	
	private static final String messages[] = 
	{
		decodeString( decodeChars( "" ) ),
		decodeString( decodeChars( "" ) ),
		decodeString( decodeChars( "" ) ),
		decodeString( decodeChars( "" ) )
	};
	
	private static char[] decodeChars( final String raw )
	{
		final char[] cs = raw.toCharArray();
		if (cs.length == 1) cs[ 0 ] ^= 0x4D; // 'M'
		return cs;
	}
	
	private static String decodeString( final char[] cs )
	{
		final int len = cs.length;
		for ( int i = 0; i < len; i++ )
	 		cs[ i ] ^= ( i % 5 ) == 0 ? 0x68 : // h
					   ( i % 5 ) == 1 ? 0x2B : // +
					   ( i % 5 ) == 2 ? 0x29 : // )
					   ( i % 5 ) == 3 ? 0x1C : 0x4D; // M
		return new String( cs ).intern();
	}
}
