/*
 * Decides a license's status in stages. First the license text is decoded into a property map. The
 * expiry date read from it ends the check with INVALID when absent or EXPIRED when past. A Boolean
 * flag then selects between returning VALID outright and running a signature check through a fresh
 * KeyVerifier. NOT_VERIFIED serves as the marker that lets one stage hand over to the next, and
 * each VerifyResult maps onto the Cell2 constant of the same name.
 */
package com.privavik;

import java.util.Date;

final class LicenseChecker {

    private final LicenseValidator store;
    private final String publicKeyText;
    private final Settings settings;

    LicenseChecker(LicenseValidator store, String publicKeyText, Settings settings) {
        this.store = store;
        this.publicKeyText = publicKeyText;
        this.settings = settings;
    }

    /**
     * A null second argument yields NOT_VERIFIED without building a verifier.
     */
    private Cell2 evaluate(String key, String decryptedLicense) {
        if (decryptedLicense == null) {
            return Cell2.NOT_VERIFIED;
        } else {
            VerifyResult result = verifySignature(key, decryptedLicense);
            switch (result) {
                case NOT_VERIFIED:
                    return Cell2.NOT_VERIFIED;
                case VALID:
                    return Cell2.VALID;
                case MISMATCH:
                    return Cell2.MISMATCH;
                case ERROR:
                    return Cell2.ERROR;
                case INVALID:
                    return Cell2.INVALID;
                // Reached only if VerifyResult gains a constant not listed above.
                default:
                    throw new RuntimeException(strings[1]);
            }
        }
    }

    /**
     * A date still in the future, or equal to now, gives NOT_VERIFIED, which check treats as
     * permission to continue. A record value that is not a Date fails with ClassCastException.
     */
    private Cell2 statusOf(PropertyMap record) {
        Date expirationDate = (Date) record.get(strings[2]);
        if (expirationDate == null) {
            return Cell2.INVALID;
        } else {
            return expirationDate.before(new Date()) ? Cell2.EXPIRED : Cell2.NOT_VERIFIED;
        }
    }

    Cell2 check(String licenseText, String cacheValue) {
        PropertyMap record;
        try {
            // Decoding failures reported as IllegalArgumentException become INVALID, and other
            // exceptions propagate to the caller.
            record = store.decodeLicense(licenseText);
        } catch (IllegalArgumentException e) {
            return Cell2.INVALID;
        }
        Cell2 status = statusOf(record);
        if (status != Cell2.NOT_VERIFIED) {
            return status;
        } else {
            Boolean active = (Boolean) record.get(strings[0]);
            if (active == null) {
                return Cell2.INVALID;
            } else {
                // A true flag sends the license text and cache value on to signature evaluation. A
                // false flag returns VALID without one.
                return active ? evaluate(licenseText, cacheValue) : Cell2.VALID;
            }
        }
    }

    /**
     * A new verifier is built on each call, so the public key text is parsed every time. The
     * second parameter is handed to resolve as the signature and the first as the payload.
     */
    VerifyResult verifySignature(String decryptedLicense, String sessionKey) {
        KeyVerifier verifier = new KeyVerifier(publicKeyText, settings);
        return verifier.resolve(sessionKey, decryptedLicense);
    }
    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'U';
        }
        return chars;
    }
    private static String decode(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
