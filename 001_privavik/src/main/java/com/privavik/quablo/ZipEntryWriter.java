/*
 * Strategy for writing one file's entry into an open ZipOutputStream; writing may fail with
 * IOException.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

interface ZipEntryWriter {
	
	public void writeEntry(ZipOutputStream out, File file) throws IOException;
	
}
