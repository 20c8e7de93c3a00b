/*
 * Holds a Handle and a name in final fields; getSource returns that Handle as passed in.
 */
package com.privavik;

public final class NamedResource implements SourceProvider {

	public String getName() {
		return name;
	}

	@Override
	public Handle getSource() {
		return resource;
	}

	public NamedResource(Handle resource, String name) {
		this.resource = resource;
		this.name = name;
	}

	private final String name;
	private final Handle resource;
}
