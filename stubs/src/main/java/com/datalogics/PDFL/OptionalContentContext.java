/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** The optional content state of a document. */
public class OptionalContentContext {
    private final Document document;

    public OptionalContentContext(Document document) {
        this.document = document;
    }
}
