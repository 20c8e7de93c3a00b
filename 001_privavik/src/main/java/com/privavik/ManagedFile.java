/*
 * File handle that may be virtual: it opens byte and character streams for reading and writing,
 * exposes its name, File, URI and charset, and resolves a name to another handle.
 */
package com.privavik;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.nio.charset.Charset;

public interface ManagedFile {

	String getName();

	File getFile();

	InputStream openInputStream() throws IOException;

	OutputStream openOutputStream() throws IOException;

	Reader openReader() throws IOException;

	ManagedFile resolve(String targetName);

	URI toUri();

	Charset getCharset();

	Writer openWriter() throws IOException;

	boolean isVirtual();

	void setName(String targetName);

}
