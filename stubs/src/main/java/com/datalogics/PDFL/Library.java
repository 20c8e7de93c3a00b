/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** The library runtime: PDFBox needs no start or stop, so these do nothing. */
public class Library {

    public Library(String[] paths) {
    }

    public void setAllowOpeningXFA(boolean allow) {
    }

    public static String getDLEVersion() {
        return org.apache.pdfbox.util.Version.getVersion();
    }

    public void terminate() {
    }

    public void delete() {
    }
}
