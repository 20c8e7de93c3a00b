package com.privavik;

/**
 * Operating system families, each with the markers that name it in the OS name.
 */
public enum OperatingSystem {
    WINDOWS, MACOSX, LINUX;

    private final String[] markers;

    private OperatingSystem(String... markers) {
        this.markers = markers;
    }

    public String[] getMarkers() {
        return markers;
    }
}
