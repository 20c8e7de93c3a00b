/*
 * Holds a name, a version and a mutable map of settings keyed by SettingKey.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.Map;

public final class NamedConfig {

	private final String								name;
	private final String								version;
	/**
	 * A plain HashMap: put replaces the value of an existing key, get returns null for an absent
	 * key, and callers on several threads need their own locking.
	 */
	private final Map<SettingKey, NamedValue<?>>	settings	= new HashMap<SettingKey, NamedValue<?>>();

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public NamedConfig(String aName, String aVersion) {
		name = aName;
		version = aVersion;
	}

	public void put(SettingKey aKey, NamedValue<?> someValue) {
		settings.put(aKey, someValue);
	}

	public NamedValue<?> get(SettingKey aKey) {
		return settings.get(aKey);
	}

}
