package com.privavik.quablo;

import java.io.File;

/**
 * Event carrying an array of files.
 *
 */
public final class FileArrayEvent extends ApplicationEvent<File[]> {

	 /**
	   * Constructor
	   * @param files files
	   */
	public FileArrayEvent(File[] files) {
		super(files);
	}
}
