/*
 * Loads licence data from a file when constructed and then exposes the provider's key as its
 * value. Any IllegalArgumentException from loading is remembered, and from then on getValue
 * returns null; getKey always returns null.
 */
package com.privavik.quablo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.commons.io.IOUtils;

public final class FileContentSource implements KeyValuePair {
	private boolean failed = false;

	public FileContentSource(File f) {
		// Gives null for a missing file, and that null is handed to loadFromStream; closeQuietly
		// in the finally block accepts null.
		FileInputStream stream = openStream(f);
		try {
			LicenseManager.loadFromStream(stream);
		} catch (IllegalArgumentException e) {
			failed = true;
			return;
		} finally {
			IOUtils.closeQuietly(stream);
		}
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String getValue() {
		// Reads the key from the provider at call time, not at load time.
		return failed ? null : LicenseManager.getProvider().getKey();
	}

	private FileInputStream openStream(File f) {
		try {
			return new FileInputStream(f);
		} catch (FileNotFoundException e) {
			return null;
		}
	}
}
