/*
 * Event carrying filter text with an optional Plotter format. The no-argument constructor uses an
 * empty filter text, and it and the one-argument constructor leave the format null, so getFormat
 * callers must handle null.
 */
package com.privavik.quablo;

public final class TextFilterSpec
        extends ApplicationEvent<String> {

    private final Plotter<?> format;

	public TextFilterSpec() {
        super("");
		this.format = null;
    }

	public TextFilterSpec(final String filterText) {
        super(filterText);
		this.format = null;
    }

	public <T> TextFilterSpec(final String filterText, final Plotter<T> format) {
        super(filterText);
		this.format = format;
    }

	/**
	 * Returns the format.
	 * 
	 * @return The format.
	 */
	public Plotter<?> getFormat() {
		return this.format;
	}

}
