/*
 * Holds a name, a key and a StatusLevel in final fields. Mind the mapping: getBounds returns the
 * StatusLevel and getLabel returns the key, not the name.
 */
package com.privavik.quablo;

public class NameValuePair implements NamedSource {

    private final String name;

    private final StatusLevel value;

    private final String key;

    public NameValuePair(String name, String key, StatusLevel value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public StatusLevel getBounds() {
        return this.value;
    }

    @Override
    public String getLabel() {
        return this.key;
    }

}
