package com.privavik.quablo;

/**
 * Event carrying a <code>ValueRule</code> object.
 *
 */
public final class LoadResultEvent extends ApplicationEvent<ValueRule> {

	/**
	 * Constructor
	 * @param result result of extraction
	 */
	public LoadResultEvent(ValueRule result) {
		super(result);
	}
}
