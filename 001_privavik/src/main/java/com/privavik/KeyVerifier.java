/*
 * Checks a signed token against a payload, using a public key loaded from text and a resolver
 * chosen from the settings. The token is parsed, and its embedded payload is validated against a
 * key encoded from the resolver's configuration. Only when that step does not end the check is the
 * payload encrypted with the public key and hashed. That hash is then compared with the token's
 * timestamp field.
 */
package com.privavik;

import java.security.PublicKey;

public final class KeyVerifier implements Resolver2 {

    private final PublicKey publicKey;
    private final Resolver session;

    public KeyVerifier(String publicKey, Settings settings) {
        this.publicKey = Validator.loadPublicKey(publicKey);
        session = ContextFactory.forMode(settings);
    }

    @Override
    public VerifyResult resolve(String signature, String payload) {
        // An empty signature is rejected at once as INVALID, while a null one is passed on to the
        // parser.
        if (signature != null && signature.isEmpty()) {
            return VerifyResult.INVALID;
        } else {
            TokenSigner tokenSigner = new TokenSigner();
            SignedPayload signedPayload = tokenSigner.parseToken(signature, publicKey);
            String serialKey = session.getConfig().encode();
            CheckResult decryption = Validator.validate(signedPayload.getPayload(), serialKey, session);
            // MISMATCH and ERROR from validation end the check here. MATCH and any other result go
            // on to the hash comparison.
            switch (decryption) {
                case MATCH:
                    if (Validator.tamperFlag != 0) {
                        return VerifyResult.MISMATCH;
                    }
                    break;
                case MISMATCH:
                    return VerifyResult.MISMATCH;
                case ERROR:
                    return VerifyResult.ERROR;
                default:
                    break;
            }
            long i = Validator.hashBase61(Validator.encryptWith(payload, publicKey));
            // VALID only when the computed hash equals the stored timestamp value.
            return i != signedPayload.getTimestamp() ? VerifyResult.INVALID : VerifyResult.VALID;
        }
    }
}
