/*
 * Maps the PDF device colour space names to a colour space and its number of components per
 * colour, e.g. 3 for RGB; any other name falls back to UNKNOWN with 0 components.
 */
package com.privavik.quablo;

/**
 * Colour space of a page colour, known to the PDF library by its PDF name.
 */
public enum ColorSpace2 {
    RGB(3),
    GRAY(1),
    CMYK(4),
    UNKNOWN(0);

    private final int componentsCount;

    ColorSpace2(final int componentsCount) {
        this.componentsCount = componentsCount;
    }

    public int getComponentsCount() {
        return componentsCount;
    }

    /**
     * Returns the colour space of the given PDF library colour space name.
     */
    public static ColorSpace2 getFromDLName(final String name) {
        // Constant-first equals lets a null name reach UNKNOWN without an exception; matching is
        // exact and case-sensitive.
        if ("DeviceRGB".equals(name)) {
            return RGB;
        }
        if ("DeviceGray".equals(name)) {
            return GRAY;
        }
        if ("DeviceCMYK".equals(name)) {
            return CMYK;
        }
        return UNKNOWN;
    }
}
