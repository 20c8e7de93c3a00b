package com.privavik.quablo;

public final class ElementBinding extends PdfDocumentEvent<Document2> {
	private final LookupKey binding;

	public ElementBinding(Document2 location, LookupKey operationType) {
		super(location);
		this.binding = operationType;
	}

	public LookupKey getBinding() {
		return binding;
	}

}
