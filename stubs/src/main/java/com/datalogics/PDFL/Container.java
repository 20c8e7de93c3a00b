/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/**
 * A marked-content container. The content engine skips hidden optional content and
 * flattens the rest, so no Container is ever returned; the type stays for the callers.
 */
public class Container extends Element {
    private final Content content = new Content();

    Container(Rect box, Matrix matrix) {
        super(box, matrix);
    }

    public Content getContent() {
        return content;
    }

    public boolean isCurrentlyVisible(OptionalContentContext context) {
        // Fixed true here, ignoring the context; PDFL checks the container's optional content
        // against it.
        return true;
    }
}
