/*
 * Turns a property map into a hex string: the map is serialized, compressed with
 * Compressor.deflateBest, passed with the private key through RsaCipher2.decrypt, and hex encoded.
 * When NamedValue2.counter is non-zero, sign also sets LicenseValidator.failureCount to one more
 * than the value it read at the start.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.security.PrivateKey;

public final class Signer {
    private final PrivateKey privateKey;
    private final RsaCipher2 cipher2 = new RsaCipher2();

    public Signer(PrivateKey finalKey) {
        this.privateKey = finalKey;
    }

    public String sign(PropertyMap propertyMap) {
        int i = LicenseValidator.failureCount;
        byte[] data = Compressor.deflateBest(Serializer.serialize(propertyMap));
        RsaCipher2 rsaCipher2 = this.cipher2;
        String res = Base642.toHex(rsaCipher2.decrypt(data, this.privateKey));
        if (NamedValue2.counter != 0) {
            int i2 = i + 1;
            LicenseValidator.failureCount = i2;
        }
        return res;
    }
}
