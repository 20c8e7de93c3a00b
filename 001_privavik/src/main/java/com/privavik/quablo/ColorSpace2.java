package com.privavik.quablo;

/**
 * The colour space of a text colour, with the number of its components and its PDF name.
 */
public enum ColorSpace2 {
    RGB(3, "DeviceRGB"),
    GRAY(1, "DeviceGray"),
    CMYK(4, "DeviceCMYK"),
    UNKNOWN(0, null);

    private final int componentsCount;
    private final String pdfName;

    ColorSpace2(final int componentsCount, final String pdfName) {
        this.componentsCount = componentsCount;
        this.pdfName = pdfName;
    }

    public int getComponentsCount() {
        return componentsCount;
    }

    /**
     * The colour space of a PDF colour space name; {@link #UNKNOWN} for any other space.
     */
    public static ColorSpace2 getFromDLName(final String name) {
        for (final ColorSpace2 space : values()) {
            if (name != null && name.equals(space.pdfName)) {
                return space;
            }
        }
        return UNKNOWN;
    }
}
