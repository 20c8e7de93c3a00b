/*
 * Read-only view of a source's values, settings, flags, name and raw bytes.
 */
package com.privavik.quablo;

public interface DataSource {

	double[] getValues();

	ColorSpace2 getSettings();

	boolean isEnabled();

	boolean isVisible();

	String getName();

	byte[] getData();
}
