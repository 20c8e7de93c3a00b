package com.privavik;

import java.io.IOException;
import java.util.zip.ZipOutputStream;

/**
 * A zip writer that writes its content to a zip output stream.
 */
interface ZipWriter{
	/**
	 * Write the content of this object to a zip output stream
	 * @param out the zip output stream in which data is written
	 * @param counter the counter passed along with the stream
	 * @throws IOException 
	 */
	void write(ZipOutputStream out, Counter counter) throws IOException;
}
