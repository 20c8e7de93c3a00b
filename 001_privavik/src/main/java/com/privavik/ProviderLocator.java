/*
 * Holds the ClassMapper in a static field: providerFor delegates to whichever mapper was set last,
 * starting with the default factory, and the two use methods swap in the shared default or null
 * instances.
 */
package com.privavik;

public final class ProviderLocator {

	private ProviderLocator() {}

	private static final NullProviderImpl nullProvider = new NullProviderImpl(null);

	private static final DefaultFactory defaultProvider = new DefaultFactory();
	private static ClassMapper provider = defaultProvider;
	
	public static boolean strict;

	public static void useDefaultProvider() {
		setProvider(defaultProvider);
	}

	public static void useNullProvider() {
		setProvider(nullProvider);
	}

	public static final Lookup providerFor(final Class<?> clazz) {
		return provider.forClass(clazz);
	}
	
	public static void setProvider(ClassMapper newProvider) {
		provider = newProvider;
	}
}
