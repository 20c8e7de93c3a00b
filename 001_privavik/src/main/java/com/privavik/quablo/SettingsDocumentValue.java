/*
 * Carries a ReportView as the payload of a document event.
 */
package com.privavik.quablo;

public final class SettingsDocumentValue extends PdfDocumentEvent<ReportView> {

    public SettingsDocumentValue(ReportView data) {
        super(data);
    }

}
