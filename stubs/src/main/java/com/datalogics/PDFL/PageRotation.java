/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

public enum PageRotation {
    ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
}
