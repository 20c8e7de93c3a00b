/*
 * OS families with their native library suffixes. getMarkers returns the stored array itself, not
 * a copy, so a change a caller makes is seen by every other caller.
 */
package com.privavik;

/**
 * Operating system families, each with its native library file extension and the markers
 * that name it in the OS name.
 */
public enum OperatingSystem {
    WINDOWS(".dll"), MACOSX(".dylib"), LINUX(".so");

    private final String libraryExtension;

    private final String[] markers;

    private OperatingSystem(String libraryExtension, String... markers) {
        this.libraryExtension = libraryExtension;
        this.markers = markers;
    }

    public String getLibraryExtension() {
        return libraryExtension;
    }

    public String[] getMarkers() {
        return markers;
    }
}
