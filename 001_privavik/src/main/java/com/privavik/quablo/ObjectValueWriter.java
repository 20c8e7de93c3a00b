/*
 * Dispatches a ReportViewArrayEvent to a ViewEventListener through its matching handle overload.
 */
package com.privavik.quablo;

final class ObjectValueWriter extends ListenerListVisitor<ReportViewArrayEvent> {

	@Override
	public void dispatch(final ViewEventListener handler,
			final ReportViewArrayEvent e) {
		handler.handle(e);
	}

}
