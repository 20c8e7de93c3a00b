/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.graphics.color.PDColor;

/** A colour: device gray, RGB and CMYK stay as they are, other spaces are turned to RGB. */
public class Color {
    private final ColorSpace space;
    private final List<Double> value = new ArrayList<>();

    Color(PDColor color) {
        String name = color.getColorSpace() == null ? "" : color.getColorSpace().getName();
        float[] components = color.getComponents();
        if (!"DeviceGray".equals(name) && !"DeviceRGB".equals(name) && !"DeviceCMYK".equals(name)) {
            name = "DeviceRGB";
            try {
                int rgb = color.toRGB();
                components = new float[] {((rgb >> 16) & 0xff) / 255f, ((rgb >> 8) & 0xff) / 255f, (rgb & 0xff) / 255f};
            } catch (java.io.IOException | RuntimeException e) {
                components = new float[3];
            }
        }
        this.space = new ColorSpace(name);
        for (float f : components) {
            value.add(Double.valueOf(f));
        }
    }

    public ColorSpace getSpace() {
        return space;
    }

    public List getValue() {
        return value;
    }
}
