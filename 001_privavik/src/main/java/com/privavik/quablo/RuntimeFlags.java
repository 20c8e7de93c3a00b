/*
 * Holds one mutable static switch. The private constructor blocks any instances.
 */
package com.privavik.quablo;

/**
 * Switches read by the exporters at run time.
 */
public final class RuntimeFlags {
    public static boolean debugFlag;

    private RuntimeFlags() {
    }
}
