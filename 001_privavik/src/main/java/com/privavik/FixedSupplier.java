/*
 * KeyRef that returns the value it was built with; equality and hash depend only on that value.
 */
package com.privavik;

final class FixedSupplier<E> implements KeyRef<E> {

	FixedSupplier(E target) {
		this.value = target;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Equal to any KeyRef, of whatever class, whose get() yields an equal value, or null when
		// this value is null.
		if (obj instanceof KeyRef<?>) {
			KeyRef<?> other = (KeyRef<?>) obj;
			if (value == null) {
				if (other.get() != null)
					return false;
			} else if (!value.equals(other.get()))
				return false;
			return true;
		}
		return false;
	}

	@Override
	public E get() {
		return value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (value == null ? 0 : value.hashCode());
		return result;
	}

	private final E value;

}
