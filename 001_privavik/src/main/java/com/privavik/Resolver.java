/*
 * Gives a Check for a ComponentType and exposes an IntArrayKey configuration.
 */
package com.privavik;

public interface Resolver {
    Check resolve(ComponentType componentType);

    IntArrayKey getConfig();
}
