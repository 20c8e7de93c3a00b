/*
 * Event that carries only a report view and adds nothing to its base class.
 */
package com.privavik.quablo;

public final class ReportViewEvent extends PdfDocumentEvent<ReportView> {
    public ReportViewEvent(final ReportView view) {
        super(view);
    }
}
