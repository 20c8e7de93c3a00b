/*
 * Document event for a ReportView that also carries the LookupKey given at construction.
 */
package com.privavik.quablo;

public final class ElementBinding extends PdfDocumentEvent<ReportView> {
	private final LookupKey binding;

	public ElementBinding(ReportView location, LookupKey operationType) {
		super(location);
		this.binding = operationType;
	}

	public LookupKey getBinding() {
		return binding;
	}

}
