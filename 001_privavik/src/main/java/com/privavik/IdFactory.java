/*
 * Derives UnsignedLong identifiers, either by encrypting data with a public key and hashing the
 * result through Validator, or by parsing a hash string into a BigInteger.
 */
package com.privavik;

import java.math.BigInteger;

public final class IdFactory {
    public UnsignedLong hashWithKey(String data, String key) {
        long result = Validator.hashBase61(Validator.encryptWith(data, Validator.loadPublicKey(key)));
        UnsignedLong unsignedLong = new UnsignedLong(result);
        return unsignedLong;
    }

    public UnsignedLong fromBigHash(String hash) {
        BigInteger filled = Validator.parseChecked(hash);
        // Values at or above 2^63 are shifted down by 2^64, so longValue keeps the same 64 bits as
        // a negative long; for example 2^64 - 1 becomes -1.
        if (filled.compareTo(BigInteger.ONE.shiftLeft(63)) >= 0) {
            filled = filled.subtract(BigInteger.ONE.shiftLeft(64));
        }
        UnsignedLong unsignedLong = new UnsignedLong(filled.longValue());
        return unsignedLong;
    }
}
