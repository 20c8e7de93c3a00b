/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** A colour space, known by its PDF name. */
public class ColorSpace {
    public static final ColorSpace DEVICE_RGB = new ColorSpace("DeviceRGB");

    private final String name;

    ColorSpace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
