/*
 * Collects throwables under string keys. A LinkedHashMap keeps the keys in first-insertion order,
 * and each key's errors stay in arrival order in a list. The one-argument add files errors under
 * the null key, which HashMap-based maps accept.
 */
package com.privavik.quablo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Errors met while a batch job runs, grouped by the name of the item that failed.
 */
public final class ErrorCollector {
	private final Map<String, List<Throwable>> errors = new LinkedHashMap<String, List<Throwable>>();
	private static boolean active;

	/** Set by the start's debug switch. */
	public static void setActive(final boolean value) {
		active = value;
	}

	public void add(final Throwable error) {
		add(null, error);
	}

	/**
	 * The list is created on the first error for a key, so every stored list holds at least one
	 * error.
	 */
	public void add(final String key, final Throwable error) {
		List<Throwable> list = errors.get(key);
		if (list == null) {
			list = new ArrayList<Throwable>();
			errors.put(key, list);
		}
		list.add(error);
	}

	public boolean isEmpty() {
		return errors.isEmpty();
	}

	public Set<String> getKeys() {
		return errors.keySet();
	}

	/**
	 * Returns null for a key that was never added.
	 */
	public List<Throwable> getErrors(final String key) {
		return errors.get(key);
	}

	@Override
	public String toString() {
		return errors.toString();
	}
}
