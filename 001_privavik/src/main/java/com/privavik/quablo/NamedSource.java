package com.privavik.quablo;

/**
 * The Interface NamedSource.
 */
public interface NamedSource {
	
	/**
	 * Gets the name.
	 * @return the name
	 */
	String getName();
	
	String getLabel();

	StatusLevel getBounds();
}
