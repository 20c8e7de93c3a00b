/*
 * Read-only descriptor over a decoded property map. Each getter looks up one entry by a name from
 * the static messages table and casts it, so an entry of the wrong type fails with
 * ClassCastException. The fingerprint is not stored; it is computed from the full key and salt.
 * toMap returns the entries that none of the ten date and string getters read.
 */
package com.privavik;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class MetadataRecord implements Descriptor {
	private final PropertyMap store;
	private final String salt;
	private final String key;

	MetadataRecord(String fullKey, PropertyMap store, String salt) {
		this.key = fullKey;
		this.store = store;
		this.salt = salt;
	}

	@Override
	public String getOwner() {
		return (String) store.get(messages[11]);
	}

	@Override
	public Kind getKind() {
		// Enum.valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException when the entry is missing.
		return Kind.valueOf((String) store.get(messages[12]));
	}

	@Override
	public Date getCreated() {
		return (Date) this.store.get(messages[4]);
	}

	@Override
	public Date getExpiry() {
		return (Date) this.store.get(messages[10]);
	}

	@Override
	public String getEdition() {
		return (String) this.store.get(messages[6]);
	}

	@Override
	public String getProduct() {
		return (String) this.store.get(messages[3]);
	}

	@Override
	public String getRegion() {
		return (String) this.store.get(messages[9]);
	}

	@Override
	public String getCustomerId() {
		return (String) this.store.get(messages[2]);
	}

	@Override
	public String getFingerprint() {
		// A new IdFactory hashes the key and salt on every call, and nothing is cached.
		return new IdFactory().hashWithKey(key, salt).toUnsignedString();
	}

	@Override
	public String getLicensee() {
		return (String) this.store.get(messages[0]);
	}

	@Override
	public String getSerial() {
		return (String) this.store.get(messages[1]);
	}

	@Override
	public String getTier() {
		return (String) this.store.get(messages[7]);
	}

	@Override
	public String getNotes() {
		return (String) this.store.get(messages[5]);
	}

	@Override
	public Map<String, Object> toMap() {
		Map<String, Object> result = new HashMap<String, Object>();
		// Holds the ten names that have their own date or string getter. Indexes 11, 12 and 8 are
		// not in it, so the owner, kind and enabled entries still appear in the result.
		Set<String> skipProps = new HashSet<String>();
		skipProps.add(messages[4]);
		skipProps.add(messages[10]);
		skipProps.add(messages[6]);
		skipProps.add(messages[3]);
		skipProps.add(messages[9]);
		skipProps.add(messages[2]);
		skipProps.add(messages[0]);
		skipProps.add(messages[1]);
		skipProps.add(messages[7]);
		skipProps.add(messages[5]);

		for (String name : store.keys()) {
			if (skipProps.contains(name))
				continue;

			// The result is a new HashMap, so adding or removing its entries does not change the
			// store.
			result.put(name, store.get(name));
		}

		return result;
	}

	/**
	 * Property names, built once when the class loads. The getters use fixed indexes into this
	 * array, so reordering it changes which property each getter reads.
	 */
	private static final String[] messages = {decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars(""))};

	/**
	 * A one-character input is XORed with a fixed value; any other input comes back unchanged.
	 */
	private static char[] toChars(String string) {
		final char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x79;
		}
		return chars;
	}

	/**
	 * XORs each character in place with one of five values chosen by its index modulo 5, then
	 * interns the resulting string.
	 */
	private static String decodeString(char[] chars) {
		char[] chars2 = chars;
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= (i % 5 == 0) ? 'f' : (i % 5 == 1) ? 3 : (i % 5 == 2) ? 'x' : (i % 5 == 3) ? 'r' : 'y';
		}
		return new String(chars2).intern();
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public boolean isEnabled() {
		// A missing entry counts as enabled; a non-Boolean value fails the cast.
		Boolean enabled = (Boolean) this.store.get(messages[8]);
		return enabled == null ? true : enabled;
	}
}
