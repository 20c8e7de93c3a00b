/*
 * ClassMapper whose forClass ignores its class argument and returns a new SingletonFactory each
 * time.
 */
package com.privavik;

final class NullProviderImpl implements ClassMapper {

	private NullProviderImpl() {

	}

	@Override
	public Lookup forClass(final Class<?> clazz) {
		return new SingletonFactory();
	}

	NullProviderImpl(NullProviderImpl unused) {
		this();
	}

}
