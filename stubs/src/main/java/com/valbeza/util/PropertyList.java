/*
 * Stand-in for the installer program's property list (the host that loads 002's panels can't be
 * had): the installation's properties, such as applicationDirectory and packageName, by name.
 */
package com.valbeza.util;

import java.util.HashMap;
import java.util.Map;

public class PropertyList {

    private final Map<String, String> properties = new HashMap<String, String>();

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }
}
