/*
 * Corpus event carrying a File as its value.
 */
package com.privavik.quablo;

import java.io.File;

public final class FileRequest extends DocumentCorpusEvent<File> {

	public FileRequest(File file) {
		super(file);
	}
}
