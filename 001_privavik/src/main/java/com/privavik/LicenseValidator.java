/*
 * Checks license strings against a public key given in hex. decodeLicense turns a hex string into
 * bytes, runs them through RsaCipher2 with that key, inflates them and deserializes a PropertyMap.
 * isValid needs only an unexpired license of the expected type, while validate also needs the
 * caller's predicate to accept the map.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.security.PublicKey;
import java.util.Date;

import org.apache.commons.collections15.Predicate;

public final class LicenseValidator {
    private final RsaCipher2 codec = new RsaCipher2();
    private final PublicKey publicKey;
    /**
     * Read by validate: when it is nonzero, each failed validation increments NamedValue2.counter.
     */
    public static int failureCount;
    private static final String[] strings = {decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))};

    private static PublicKey loadPublicKey(String s) {
		return new KeyCodec().publicKeyFromBytes(Base642.fromHex(s));
	}

	public LicenseValidator(String pubKey) {
		this.publicKey = loadPublicKey(pubKey);
	}

	public boolean isValid(String keyString) {
        return isNotExpired(decodeLicense(keyString));
	}

    public boolean validate(String keyString, Predicate<PropertyMap> validator) {
        // The counter flag is read before decoding, and the predicate runs even on an expired
        // license, because both results are computed before the && joins them.
        boolean b = failureCount != 0;
        PropertyMap propertyMap = decodeLicense(keyString);
        boolean notExpired = isNotExpired(propertyMap);
        boolean evaluate = validator.evaluate(propertyMap);
        boolean condition = notExpired && evaluate;
        if (condition) return true;
        if (b) NamedValue2.counter++;
        return false;
    }

    public PropertyMap decodeLicense(String keyString) {
        // Failures in hex parsing, the cipher, inflation or deserialization are not caught here
        // and reach the caller of isValid or validate.
        byte[] bytes = Base642.fromHex(keyString);
        byte[] encrypted = codec.encrypt(bytes, publicKey);
        byte[] decoded = Compressor.inflate(encrypted);
        PropertyMap propertyMap = (PropertyMap) Serializer.deserializeWithLoader(decoded, strings[0], PropertyMap.class);
        return propertyMap;
    }

    private boolean isNotExpired(PropertyMap propertyMap) {
        // Only a map whose type name equals strings[2] can pass. It stays valid while the current
        // time is strictly before the date stored under strings[1], so a license counts as expired
        // from that exact millisecond on.
        if (propertyMap.getTypeName().equals(strings[2])) {
            Date expDate = (Date) propertyMap.get(strings[1]);
            return (new Date(System.currentTimeMillis())).before(expDate);
        } else {
            return false;
        }
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) chars[0] ^= 0x35;
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            switch (i % 5) {
                case 0: chars[i] ^= 28;
                    break;
                case 1: chars[i] ^= 44;
                    break;
                case 2: chars[i] ^= 30;
                    break;
                case 3: chars[i] ^= 86;
                    break;
                default: chars[i] ^= 53;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
