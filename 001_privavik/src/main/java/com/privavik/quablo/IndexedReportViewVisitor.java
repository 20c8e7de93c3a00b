package com.privavik.quablo;

final class IndexedReportViewVisitor extends ListItemProcessor<IndexedReportViewEvent> {

	@Override
	public void visit(final ActionHandler2 receiver, final IndexedReportViewEvent action) {
		receiver.handleIndexedEvent(action);
	}

}
