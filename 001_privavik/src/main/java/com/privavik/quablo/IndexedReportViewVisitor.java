/*
 * Visitor that passes each IndexedReportViewEvent straight to the receiver's handle method.
 */
package com.privavik.quablo;

final class IndexedReportViewVisitor extends ListItemProcessor<IndexedReportViewEvent> {

	@Override
	public void dispatch(final ActionHandler2 receiver, final IndexedReportViewEvent action) {
		receiver.handle(action);
	}

}
