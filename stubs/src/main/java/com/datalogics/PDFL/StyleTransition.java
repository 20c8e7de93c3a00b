/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** A change of style within a word. */
public class StyleTransition {
    private final Style style;

    StyleTransition(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }
}
