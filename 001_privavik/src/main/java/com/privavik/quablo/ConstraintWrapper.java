/*
 * Adapts a field binding to a Source that counts as valid exactly when the wrapped binding is
 * read-only.
 */
package com.privavik.quablo;

final class ConstraintWrapper<T> implements Source<T> {
	private final FieldBinding<T> inner;
	
	ConstraintWrapper(FieldBinding<T> inner) {
		this.inner = inner;
	}

	@Override
	public FieldBinding<T> getSource() {
		return inner;
	}

	@Override
	public boolean isValid() {
		return inner.isReadOnly();
	}
}
