package com.privavik.quablo;

import java.io.File;

public final class FileSelection extends PdfDocumentEvent<File>
{
	/**
	 * initializes the selection
	 *
	 * @param file the file
	 */
	public FileSelection(File file)
	{
		super(file);
	}
}
