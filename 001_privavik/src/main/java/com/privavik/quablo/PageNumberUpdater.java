/*
 * Updates the toolbar's page field only for events whose value is the document shown in the given
 * panel. It stores the event index and displays it plus one, so index 0 shows as 1.
 */
package com.privavik.quablo;

class PageNumberUpdater extends NoOpVisitor {
	final MenuOwner owner;
	private final DocumentPanel documentArea;

	PageNumberUpdater(MenuOwner owner,
			DocumentPanel documentArea) {
		this.owner = owner;
		this.documentArea = documentArea;
	}

	@Override
	public void handle(IndexedReportViewEvent event) {
		if (event.getValue().equals(documentArea.getDocument())) {
			owner.totalPages = event.getIndex();
			owner.pageField.setText(Integer
					.toString(owner.totalPages + 1));
		}
	}
}
