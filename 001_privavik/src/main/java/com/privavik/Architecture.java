/*
 * Lists processor architectures; getMarkers returns the array passed to the constructor as is,
 * without copying it.
 */
package com.privavik;

/**
 * Processor architectures, each with the markers that name it in the architecture name.
 */
public enum Architecture {
    X64, AMD64, X86, UNKNOWN;

    private final String[] markers;

    private Architecture(String... markers) {
        this.markers = markers;
    }

    public String[] getMarkers() {
        return markers;
    }
}
