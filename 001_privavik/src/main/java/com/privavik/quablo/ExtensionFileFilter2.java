/*
 * Base class for file-chooser filters that match files by one extension, compared
 * case-insensitively. Subclasses supply accept and can call matchesExtension.
 */
package com.privavik.quablo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class ExtensionFileFilter2 extends FileFilter {
	private static final char SEPARATOR = '.';

	/**
	 * Returns the suffix from the last dot, dot included, so "a.tar.gz" gives ".gz". A name with
	 * no dot gives "". The stored extension must therefore include its leading dot to match.
	 */
	protected static final String extensionOf(File file) {
		String name = file.getName();
		int index = name.lastIndexOf(SEPARATOR);
		if (index != -1) {
			return name.substring(index);
		}
		return "";
	}
	private String description;
	private final String extension;

	public ExtensionFileFilter2(String description, String extension) {
		this.description = description;
		this.extension = extension;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	protected boolean matchesExtension(File file) {
		String fileExt = extensionOf(file);
		return fileExt.equalsIgnoreCase(extension);
	}

}
