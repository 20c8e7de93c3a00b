package com.privavik;

public final class MetadataProvider {
	private final LicenseValidator store;
	private final String name;

	/**
	 * @param salt The checksum key.
	 */
	public MetadataProvider(String salt) {
		this.name = salt;
		this.store = new LicenseValidator(salt);
	}

	/**
	 * Constructs a descriptor from a key.
	 * 
	 * @param key A valid license key.
	 * @return A descriptor for the key.
	 * @throws RuntimeFailure The given key is invalid.
	 */
	public Descriptor getMetadata(String key) {
		try {
			return new MetadataRecord(key, store.decodeLicense(key), name);
		} catch (Exception e) {
			throw new RuntimeFailure(message);
		}
	}

	private static final String message = decodeString(toChars(""));

	private static char[] toChars(String string) {
		final char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x64;
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		char[] chars2 = chars;
		for (int i = 0, n = chars.length; i < n; i++) {
			chars[i] ^= (i % 5 == 0) ? 123 : (i % 5 == 1) ? 22 : (i % 5 == 2) ? 92 : (i % 5 == 3) ? 19 : 100;
		}
		return new String(chars2).intern();
	}
}
