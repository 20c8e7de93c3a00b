package com.privavik.quablo;

public interface DataSource {

	double[] getValues();

	Settings getSettings();

	boolean isEnabled();

	boolean isVisible();

	String getName();

	byte[] getData();
}
