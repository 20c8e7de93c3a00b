package com.privavik.quablo;

/**
 * Event that targets a report view.
 */
public final class FieldRequest extends PdfDocumentEvent<ReportView> {

    /**
     * Creates a new instance.
     * @param target event target
     */
    public FieldRequest(final ReportView target) {
        super(target);
    }
}
