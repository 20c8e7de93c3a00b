/*
 * Holds a timestamp and a payload string and turns them into a signed token text using a private
 * key.
 */
package com.privavik;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;

import org.apache.commons.io.IOUtils;

public final class SignedPayload {
    private final long timestamp;
    private final String payload;
    
    SignedPayload(long timestamp, String payload) {
       this.payload = payload;
        this.timestamp = timestamp;
    }
    
    public String sign(PrivateKey key) {
        try {
          // write the time and the compressed payload into one buffer
            IntArrayKey value = IntArrayKey.fromString(payload);
            // The buffer is the 8-byte big-endian timestamp followed by the payload bytes
            // compressed by deflateSweep, which keeps the smallest result over all levels and
            // strategies. That buffer is transformed with the key by TokenSigner.decrypt, read as
            // a BigInteger and formatted by Validator.formatChecked.
            ByteArrayOutputStream os2 = new ByteArrayOutputStream();
            DataOutputStream os3 = new DataOutputStream(os2);
            os3.writeLong(timestamp);
            IOUtils.write(Compressor.deflateSweep(value.toByteArray2()), os3);
            os3.close();
            byte[] buffer = os2.toByteArray();
            byte[] encrypted = TokenSigner.decrypt(buffer, key);
            BigInteger result = Validator.fromBytes(encrypted);
            String token2 = Validator.formatChecked(result);

            return token2;
        } catch (Exception e) {
            // Any failure along the way, checked or not, reaches the caller wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * return the actual payload that was signed
     */
    public String getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
