/*
 * Each constant carries three strings that callers read through plain getters. byName builds a
 * lookup from the first string to its constant.
 */
package com.privavik.quablo;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys of the trial store: a key name, the subkey below it and the value written there.
 * The names are hidden like the program's other string tables, so they stand here empty.
 */
enum RegistryEntry {
	ENTRY0("", "", ""), ENTRY1("", "", ""), ENTRY2("", "", ""), ENTRY3("", "", ""), ENTRY4("", "", ""),
	ENTRY5("", "", "");

	private final String name;
	private final String subkey;
	private final String subKeyValue;

	RegistryEntry(String name, String subkey, String subKeyValue) {
		this.name = name;
		this.subkey = subkey;
		this.subKeyValue = subKeyValue;
	}

	/**
	 * A new HashMap is built on every call. When two constants share a name, the later one in
	 * declaration order replaces the earlier, so the map can hold fewer entries than values() has.
	 */
	static Map<String, RegistryEntry> byName() {
		final Map<String, RegistryEntry> map = new HashMap<String, RegistryEntry>();
		for (final RegistryEntry entry : values()) {
			map.put(entry.name, entry);
		}
		return map;
	}

	String getName() {
		return name;
	}

	String getSubkey() {
		return subkey;
	}

	String getSubKeyValue() {
		return subKeyValue;
	}
}
