/*
 * Boolean event payload that also carries the ReportView it concerns and a DeletionKind target;
 * the flag itself is passed to the PdfDocumentEvent superclass.
 */
package com.privavik.quablo;

public final class BooleanContext extends PdfDocumentEvent<Boolean> {
    private final ReportView entry;
    private final DeletionKind target;

    public BooleanContext(final boolean value, final DeletionKind target, final ReportView entry) {
        super(value);
        this.target = target;
        this.entry = entry;
    }

    public ReportView getEntry() {
        return this.entry;
    }

    public DeletionKind getTarget() {
        return this.target;
    }
}
