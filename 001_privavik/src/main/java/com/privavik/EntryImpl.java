/*
 * Holds one license record: its id, the current licensee name, a descriptor, a property store, a
 * server URL and a hardware key. setTitle sends the new name through the checker's signature
 * verification and persists it only on VALID. getHandler asks a remote client built from the URL,
 * passing the id and the encoded hardware key; on an ACTIVATED or REGISTERED reply, it adopts the
 * name that reply carries. persistNameTo updates the stored name and the in-memory name together,
 * and getStatus checks the in-memory one.
 */
package com.privavik;

import java.net.MalformedURLException;
import java.net.URL;

final class EntryImpl implements TextHandler {
    private String currentName;
    private final String url;
    private final IntArrayKey fingerprint;
    private final LicenseChecker repository;
    private final Descriptor config;
    private final String licenseId;
    private final Preferences2 propertyStore;

    @Override
    public void setTitle(String newTitle) {
        VerifyResult verifyResult = this.repository.verifySignature(this.licenseId, newTitle);
        if (verifyResult == VerifyResult.VALID) {
            this.persistName(this.licenseId, newTitle);
        }

    }

    @Override
    public Handle getHandler() {
        // A new HttpRemoteClient is built on every call, so a malformed URL surfaces here as a
        // RuntimeException rather than at construction.
        SourceProvider sourceProvider = this.newClient().request(this.licenseId, this.fingerprint.encode());
        // Only ACTIVATED and REGISTERED replies carry a name to adopt. Any other source is
        // returned without changing state.
        switch (sourceProvider.getSource()) {
            case ACTIVATED:
            case REGISTERED:
                this.applyResult(sourceProvider);
                break;
            default:
                break;
        }

        return sourceProvider.getSource();
    }

    @Override
    public String getLabel() {
        return this.currentName;
    }

    @Override
    public Descriptor getDescriptor() {
        return this.config;
    }

    @Override
    public String getLicenseId() {
        return this.licenseId;
    }

    @Override
    public Cell2 getStatus() {
        return this.repository.check(this.licenseId, this.currentName);
    }

    @Override
    public void reset() {
        // Clears the whole property store but leaves the in-memory currentName as it was.
        this.propertyStore.clear();
    }

    EntryImpl(LicenseChecker repository, String licenseId, String licensee, Descriptor configuration, Preferences2 storage, String url, IntArrayKey hardwareId) {
        this.repository = repository;
        this.licenseId = licenseId;
        this.currentName = licensee;
        this.config = configuration;
        this.propertyStore = storage;
        this.url = url;
        this.fingerprint = hardwareId;
    }

    private HttpRemoteClient newClient() {
        try {
            URL localUrl = new URL(this.url);
            return new HttpRemoteClient(localUrl);
        } catch (MalformedURLException e) {
            throw new RuntimeException(encodedStrings[0], e);
        }
    }

    private void persistNameTo(Preferences2 store, String name) {
        store.put(encodedStrings[1], name);
        // The field is set after the store write, so a put that throws leaves the in-memory name
        // unchanged.
        this.currentName = name;
    }

    private void persistName(String licenseId, String newTitle) {
        this.persistNameTo(this.propertyStore, newTitle);
    }

    private void applyResult(SourceProvider sourceProvider) {
        // The cast relies on ACTIVATED and REGISTERED replies being NamedResource instances; any
        // other type fails with ClassCastException.
        String newTitle = ((NamedResource) sourceProvider).getName();
        this.persistName(this.licenseId, newTitle);
    }

    /**
     * Built once at class load. Index 0 is the message for a malformed URL, and index 1 is the
     * store key under which the name is saved.
     */
    private static final String[] encodedStrings = {decodeChars(scramble("")),
            decodeChars(scramble(""))};

    /**
     * Flips a one-char input with a fixed XOR. Inputs of any other length pass through unchanged.
     */
    private static char[] scramble(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 118);
        }

        return chars;
    }

    /**
     * XORs each char with one of five keys chosen by its position modulo 5, then interns the
     * result.
     */
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
