/*
 * Checks that ColorFactory turns the spaces named by ColorSpace2.getFromDLName into RgbColor,
 * GrayColor and CmykColor. It keeps the values of a space with no class of its own under
 * ColorSpace2.UNKNOWN, and it rejects a component count that does not fit the space.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Page colours as the PDF library names their spaces, turned into the program's colours. */
class PageColourTest {

    @Test
    void libraryColourSpaceNamesGiveTheMatchingColourAndWrongComponentCountsAreRefused() {
        assertTrue(ColorFactory.create(ColorSpace2.getFromDLName("DeviceRGB"), new double[] {1, 0, 0}) instanceof RgbColor);
        assertTrue(ColorFactory.create(ColorSpace2.getFromDLName("DeviceGray"), new double[] {0}) instanceof GrayColor);
        assertTrue(ColorFactory.create(ColorSpace2.getFromDLName("DeviceCMYK"), new double[] {0, 0, 0, 1}) instanceof CmykColor);
        // A Separation colour still yields a DataSource: its settings are UNKNOWN and both values,
        // 0.5 and 0.25, pass through unchanged.
        DataSource other = ColorFactory.create(ColorSpace2.getFromDLName("Separation"), new double[] {0.5, 0.25});
        assertSame(ColorSpace2.UNKNOWN, other.getSettings());
        assertArrayEquals(new double[] {0.5, 0.25}, other.getValues());
        // CMYK takes four components, so three of them must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> ColorFactory.create(ColorSpace2.getFromDLName("DeviceCMYK"), new double[] {0, 0, 0}));
    }
}
