/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/**
 * A form XObject. The content engine flattens forms into the page's content, so no
 * Form is ever returned; the type stays for the callers' instanceof checks.
 */
public class Form extends Element {
    private final Content content = new Content();

    Form(Rect box, Matrix matrix) {
        super(box, matrix);
    }

    public Content getContent() {
        return content;
    }
}
