package com.privavik.quablo;

/** Wraps a generic array.
 */
public final class ArrayValue extends PdfDocumentEvent<ReportView[]> {

    public ArrayValue(final ReportView[] value) {
        super(value);
    }
}
