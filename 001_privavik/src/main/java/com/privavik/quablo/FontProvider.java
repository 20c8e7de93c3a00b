/*
 * Interface for finding a Font from two int arguments and for scaling a font, either whole or per
 * glyph.
 */
package com.privavik.quablo;

import java.awt.Font;

public interface FontProvider {

    Font findFont(int menuItemSpacing, int fontIndex);

    void scaleFont(Font font, int gridSpacing, int columns);

    void scaleFontGlyphs(Font font, int[] pivotColumn, int[] scaleFactor);

}
