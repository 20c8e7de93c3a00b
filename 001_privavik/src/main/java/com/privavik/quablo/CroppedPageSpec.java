/*
 * Event carrying a PDF document wrapper together with the ReportView region selected on it, read
 * back through getRegion.
 */
package com.privavik.quablo;

public final class CroppedPageSpec
        extends PdfDocumentEvent<DelegatingWrapper> {

    private final ReportView region;

    public CroppedPageSpec(final DelegatingWrapper pdfDocument,
            final ReportView selection) {

        super(pdfDocument);
        this.region = selection;
    }

    public ReportView getRegion() {
        return this.region;
    }

}
