/*
 * Deserializes objects while steering class lookup: the one class name given at construction
 * resolves straight to the supplied Class, and every other name is loaded through that class's own
 * loader.
 */
package com.privavik;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads objects, resolving the named class to the given class and the others through its loader.
 */
final class ClassLoaderStream extends ObjectInputStream {
	private final String name;
	private final Class<?> clazz;

	ClassLoaderStream(InputStream in, String name, Class<?> clazz) throws IOException {
		super(in);
		this.name = name;
		this.clazz = clazz;
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		if (desc.getName().equals(name)) {
			return clazz;
		}
		// Passing false loads the class without running its static initializer during lookup.
		return Class.forName(desc.getName(), false, clazz.getClassLoader());
	}
}
