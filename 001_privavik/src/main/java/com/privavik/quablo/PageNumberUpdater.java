package com.privavik.quablo;

class PageNumberUpdater extends NoOpVisitor {
	final PageToolBar owner;
	private final DocumentPanel documentArea;

	PageNumberUpdater(PageToolBar owner,
			DocumentPanel documentArea) {
		this.owner = owner;
		this.documentArea = documentArea;
	}

	@Override
	public void handle(IndexedReportViewEvent event) {
		if (event.getDocument().equals(documentArea.getDocument())) {
			owner.totalPages = event.getIndex();
			owner.pageField.setText(Integer
					.toString(owner.totalPages + 1));
		}
	}
}
